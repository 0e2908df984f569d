// Stand-in for the Stream chat SDK's Channel model (not served).
package io.getstream.chat.android.client.models

data class Channel(
    val type: String = "",
    val id: String = "",
    val name: String = "",
    val image: String = "",
    /** the fork's link to the app's own object the channel belongs to */
    val entity: InvitorEntity? = null,
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    /** user id to the id of the last message that user read */
    val read: Map<String, String> = emptyMap(),
) {
    val cid get() = "$type:$id"
}
