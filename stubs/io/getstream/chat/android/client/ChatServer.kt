// Stand-in for the chat server behind the Stream chat SDK (not rebuilt): users (with their message
// limits), channels with their members, capabilities, messages (replies, reactions, deletions), read
// marks and typing users, and each user's muted channels, in memory. Its content is input: seed().
package io.getstream.chat.android.client

import app.chat.models.EntityType
import app.invitor.EventCategory
import com.dorverix.client.chat.models.ChannelRole
import io.getstream.chat.android.client.errors.LimitReached
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.cidToTypeAndId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.util.Date
import java.util.UUID

object ChatServer {
    data class State(
        val users: Map<String, User> = emptyMap(),
        val channels: Map<String, Channel> = emptyMap(),
        /** user id to the cids of the channels that user muted */
        val mutes: Map<String, Set<String>> = emptyMap(),
        /** user id to the number of messages that user may send */
        val limits: Map<String, LimitReached> = emptyMap(),
    )

    val state = MutableStateFlow(State())

    /**
     * Replaces the server's content with [json]: `{"users": [{"id", "name", "image", "messageLimit",
     * "notifyText"}], "channels": [{"cid": "type:id", "name", "image", "entity": ENTITY, "members":
     * [user id or {"id", "role": ChannelRole name}], "ownCapabilities": [capability], "extraData": {…},
     * "messages": [{"id", "user": user id, "text", "createdAt": ISO-8601 time, "serverMessageId",
     * "parentId", "attachments": [{"type", "extraData": {…}}], "reactionCounts": {type: count}}]}]}`;
     * an ENTITY is `{"type": EntityType server name, "id": number, "inactive", "lastMessageByUserAt",
     * "owner": ENTITY, "image", "countryCode", "typeTag": EventCategory tag}`. A user with a
     * messageLimit may send that many messages in all; past it a send fails with LimitReached.
     */
    fun seed(json: String) {
        val root = JSONObject(json)
        val userObjects = root.optJSONArray("users").objects()
        val users = userObjects.map { User(it.getString("id"), it.optString("name"), it.optString("image")) }.associateBy { it.id }
        val limits = userObjects.filter { it.has("messageLimit") }
            .associate { it.getString("id") to LimitReached(it.getInt("messageLimit"), it.optString("notifyText")) }
        val channels = root.optJSONArray("channels").objects().map { c ->
            val cid = c.getString("cid")
            val (type, id) = cid.cidToTypeAndId()
            val members = c.optJSONArray("members")
            Channel(
                type, id, c.optString("name"), c.optString("image"), c.optJSONObject("entity")?.entity(),
                members = List(members?.length() ?: 0) { i ->
                    val m = members!!.optJSONObject(i)
                    if (m == null) Member(users.getValue(members.getString(i)))
                    else Member(users.getValue(m.getString("id")), ChannelRole.findByName(m.optString("role")))
                },
                messages = c.optJSONArray("messages").objects().map {
                    Message(it.getString("id"), cid, it.optString("text"), users.getValue(it.getString("user")),
                        it.date("createdAt"), it.optString("serverMessageId"),
                        it.optJSONArray("attachments").objects().map { a -> Attachment(a.text("type"), extraData = a.map("extraData")) },
                        it.text("parentId"), reactionCounts = it.map("reactionCounts").mapValues { (_, n) -> n as Int })
                },
                ownCapabilities = c.optJSONArray("ownCapabilities").let { a -> List(a?.length() ?: 0) { a!!.getString(it) }.toSet() },
                extraData = c.map("extraData"),
            )
        }.associateBy { it.cid }
        state.value = State(users, channels, limits = limits)
    }

    /** Registers [user] and opens a connection for it; returns the connection id. */
    internal fun connect(user: User, token: String): String {
        // Any non-empty token is accepted for any user here, unlike the Stream server, which
        // verifies that the token was issued for that user id.
        check(token.isNotEmpty()) { "No token for user ${user.id}" }
        state.update { it.copy(users = it.users + (user.id to user)) }
        return UUID.randomUUID().toString()
    }

    internal fun deleteChannel(cid: String) = state.update {
        it.copy(channels = it.channels - channel(it, cid).cid)
    }

    internal fun mute(userId: String, cid: String, muted: Boolean) = state.update {
        val cids = it.mutes[userId].orEmpty()
        val channel = channel(it, cid).cid
        it.copy(mutes = it.mutes + (userId to if (muted) cids + channel else cids - channel))
    }

    internal fun markRead(userId: String, cid: String, messageId: String) = state.update {
        val channel = channel(it, cid)
        check(channel.messages.any { m -> m.id == messageId }) { "Message $messageId not found in $cid" }
        it.copy(channels = it.channels + (cid to channel.copy(read = channel.read + (userId to messageId))))
    }

    internal fun sendMessage(user: User, cid: String, message: Message): Message {
        val sent = message.copy(id = message.id.ifEmpty { UUID.randomUUID().toString() }, cid = cid, user = user,
            createdAt = message.createdAt ?: Date())
        state.update {
            val channel = channel(it, cid)
            it.limits[user.id]?.let { limit ->
                if (it.channels.values.sumOf { c -> c.messages.count { m -> m.user.id == user.id } } >= limit.limit) throw limit
            }
            it.copy(channels = it.channels + (cid to channel.copy(messages = channel.messages + sent, typing = channel.typing - user.id)))
        }
        return sent
    }

    internal fun updateMessage(user: User, message: Message) = changeMessage(message.id) {
        check(it.user.id == user.id) { "Message ${it.id} is not ${user.id}'s" }
        it.copy(text = message.text)
    }

    internal fun deleteMessage(messageId: String, hard: Boolean) = changeMessage(messageId) { if (hard) null else it.copy(deletedAt = Date()) }

    /**
     * Each call adds one to the type's count, even when the same reaction is sent again, unlike
     * the Stream server, which keeps one reaction per user, type and message, so a repeat does not
     * raise the count.
     */
    internal fun react(reaction: Reaction) = changeMessage(reaction.messageId) {
        it.copy(reactionCounts = it.reactionCounts + (reaction.type to (it.reactionCounts[reaction.type] ?: 0) + 1))
    }

    internal fun typing(userId: String, cid: String, typing: Boolean) = state.update {
        val channel = channel(it, cid)
        it.copy(channels = it.channels + (cid to channel.copy(typing = if (typing) channel.typing + userId else channel.typing - userId)))
    }

    internal fun removeMembers(cid: String, userIds: List<String>) = state.update {
        val channel = channel(it, cid)
        it.copy(channels = it.channels + (cid to channel.copy(members = channel.members.filter { m -> m.user.id !in userIds })))
    }

    /** Replaces the message [messageId] by [change]'s result (null removes it); returns the message as it was. */
    private fun changeMessage(messageId: String, change: (Message) -> Message?): Message {
        var found: Message? = null
        state.update {
            val channel = checkNotNull(it.channels.values.find { c -> c.messages.any { m -> m.id == messageId } }) { "Message $messageId not found" }
            val messages = channel.messages.mapNotNull { m -> if (m.id == messageId) change(m.also { found = m }) else m }
            it.copy(channels = it.channels + (channel.cid to channel.copy(messages = messages)))
        }
        return found!!
    }

    private fun channel(state: State, cid: String) = checkNotNull(state.channels[cid]) { "Channel $cid not found" }

    private fun JSONObject.entity(): InvitorEntity = InvitorEntity(
        EntityType.fromServerName(getString("type")), getInt("id"), optBoolean("inactive"), date("lastMessageByUserAt"),
        optJSONObject("owner")?.entity(), text("image"), text("countryCode"), text("typeTag")?.let(EventCategory::fromTag),
    )

    private fun JSONObject.map(key: String): Map<String, Any> =
        optJSONObject(key)?.let { o -> o.keys().asSequence().associateWith { o.get(it) } }.orEmpty()

    private fun JSONObject.text(key: String) = optString(key).ifEmpty { null }

    private fun JSONObject.date(key: String) = text(key)?.let { Date.from(Instant.parse(it)) }

    private fun JSONArray?.objects() = List(this?.length() ?: 0) { this!!.getJSONObject(it) }
}
