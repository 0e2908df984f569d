// Stand-in for the Stream chat SDK's Message model (not served).
package io.getstream.chat.android.client.models

import java.util.Date

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val user: User = User(),
    val createdAt: Date? = null,
    /** the fork's id of the message on the app's own server */
    val serverMessageId: String = "",
)
