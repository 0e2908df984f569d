// Stand-in for the chat server behind the Stream chat SDK (not rebuilt): users, channels with their
// members, messages and read marks, and each user's muted channels, in memory. Its content is
// input: seed().
package io.getstream.chat.android.client

import app.chat.models.EntityType
import app.invitor.EventCategory
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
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
    )

    val state = MutableStateFlow(State())

    /**
     * Replaces the server's content with [json]: `{"users": [{"id", "name", "image"}], "channels":
     * [{"cid": "type:id", "name", "image", "entity": ENTITY, "members": [user id], "messages": [{"id",
     * "user": user id, "text", "createdAt": ISO-8601 time, "serverMessageId"}]}]}`; an ENTITY is
     * `{"type": EntityType server name, "id": number, "inactive", "lastMessageByUserAt", "owner":
     * ENTITY, "image", "countryCode", "typeTag": EventCategory tag}`.
     */
    fun seed(json: String) {
        val root = JSONObject(json)
        val users = root.optJSONArray("users").objects()
            .map { User(it.getString("id"), it.optString("name"), it.optString("image")) }
            .associateBy { it.id }
        val channels = root.optJSONArray("channels").objects().map { c ->
            val cid = c.getString("cid")
            val (type, id) = cid.cidToTypeAndId()
            val members = c.optJSONArray("members")
            Channel(
                type, id, c.optString("name"), c.optString("image"), c.optJSONObject("entity")?.entity(),
                members = List(members?.length() ?: 0) { Member(users.getValue(members!!.getString(it))) },
                messages = c.optJSONArray("messages").objects().map {
                    Message(it.getString("id"), cid, it.optString("text"), users.getValue(it.getString("user")),
                        it.date("createdAt"), it.optString("serverMessageId"))
                },
            )
        }.associateBy { it.cid }
        state.value = State(users, channels)
    }

    /** Registers [user] and opens a connection for it; returns the connection id. */
    internal fun connect(user: User, token: String): String {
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
            it.copy(channels = it.channels + (cid to channel.copy(messages = channel.messages + sent)))
        }
        return sent
    }

    private fun channel(state: State, cid: String) = checkNotNull(state.channels[cid]) { "Channel $cid not found" }

    private fun JSONObject.entity(): InvitorEntity = InvitorEntity(
        EntityType.fromServerName(getString("type")), getInt("id"), optBoolean("inactive"), date("lastMessageByUserAt"),
        optJSONObject("owner")?.entity(), text("image"), text("countryCode"), text("typeTag")?.let(EventCategory::fromTag),
    )

    private fun JSONObject.text(key: String) = optString(key).ifEmpty { null }

    private fun JSONObject.date(key: String) = text(key)?.let { Date.from(Instant.parse(it)) }

    private fun JSONArray?.objects() = List(this?.length() ?: 0) { this!!.getJSONObject(it) }
}
