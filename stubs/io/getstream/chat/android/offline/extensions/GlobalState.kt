// Stand-in for the Stream chat SDK offline plugin's state of the connected user (not served): it
// reads the in-memory ChatServer live, so every change there shows here.
package io.getstream.chat.android.offline.extensions

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatServer
import io.getstream.chat.android.client.models.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

val ChatClient.globalState get() = GlobalState(this)

/**
 * Unlike the SDK's GlobalState, whose totalUnreadCount is a StateFlow kept from the server's
 * counts, this one is a plain Flow recomputed from the messages held in memory.
 */
class GlobalState internal constructor(client: ChatClient) {
    private val user = client.clientState.user

    /** The connected user's channels, the one with the newest message first; none without a user. */
    val channels: Flow<List<Channel>> = combine(user, ChatServer.state) { user, state ->
        state.channels.values
            .filter { channel -> user != null && channel.members.any { it.user.id == user.id } }
            .sortedByDescending { channel -> channel.messages.mapNotNull { it.createdAt }.maxOrNull() }
    }.distinctUntilChanged()

    /** Messages from others after the last one the connected user read, over all the user's channels. */
    val totalUnreadCount: Flow<Int> = channels.map { channels ->
        val userId = user.value?.id
        channels.sumOf { channel ->
            val read = channel.messages.indexOfFirst { it.id == channel.read[userId] }
            channel.messages.drop(read + 1).count { it.user.id != userId }
        }
    }.distinctUntilChanged()
}
