// Stand-in for the Stream chat SDK's Attachment model (not served).
package io.getstream.chat.android.client.models

data class Attachment(
    val type: String? = null,
    /** a picked file's address (content: or file: URI) */
    val assetUrl: String? = null,
    val extraData: Map<String, Any> = emptyMap(),
)
