// Stand-in for the Stream chat SDK's Channel model (not served), with the SDK fork's members.
package io.getstream.chat.android.client.models

import app.chat.models.EntityType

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
    /** what a member may do here ("send-message", "delete-own-message", "flag-message", ...) */
    val ownCapabilities: Set<String> = emptySet(),
    /** the connected user's membership, null when not a member */
    val membership: Member? = null,
    /** ids of the users typing now */
    val typing: Set<String> = emptySet(),
    /** the fork's flags: "private" and "secret" communities, a "suspicious" other user */
    val extraData: Map<String, Any> = emptyMap(),
) {
    /**
     * Here the cid is derived from type and id, unlike the Stream SDK's Channel, where cid is a
     * field of its own.
     */
    val cid get() = "$type:$id"

    val isCommunity get() = entity?.entityType == EntityType.Community

    val isPrivateCommunity get() = isCommunity && extraData["private"] == true

    val isSecretCommunity get() = isCommunity && extraData["secret"] == true

    fun isSuspiciousUserChannel() = extraData["suspicious"] == true
}
