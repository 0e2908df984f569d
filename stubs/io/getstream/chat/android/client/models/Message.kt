// Stand-in for the Stream chat SDK's Message model (not served).
package io.getstream.chat.android.client.models

import java.util.Date

data class Message(
    val id: String = "",
    var cid: String = "",
    var text: String = "",
    val user: User = User(),
    val createdAt: Date? = null,
    /** the fork's id of the message on the app's own server */
    val serverMessageId: String = "",
    val attachments: List<Attachment> = emptyList(),
    /** the thread's first message, for a reply in a thread */
    val parentId: String? = null,
    /** the message this one quotes */
    val replyMessageId: String? = null,
    /** when it was deleted; a soft-deleted message stays in its channel */
    val deletedAt: Date? = null,
    /** reaction type to how many gave it */
    val reactionCounts: Map<String, Int> = emptyMap(),
)
