// Stand-in for the Stream chat SDK offline plugin's channel state (not served): one channel as the
// connected user sees it, read live from the in-memory ChatServer.
package io.getstream.chat.android.offline.extensions

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatServer
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.cidOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Each read builds a new registry, and each channel() call builds a new ChannelState over the
 * shared ChatServer; the SDK keeps one registry and caches one state per channel.
 */
val ChatClient.state get() = StateRegistry(this)

class StateRegistry internal constructor(private val client: ChatClient) {
    fun channel(channelType: String, channelId: String) = ChannelState(client, cidOf(channelType to channelId))
}

class ChannelState internal constructor(private val client: ChatClient, val cid: String) {
    /** The channel with the connected user's membership; null while the server has no such channel. */
    val channelData: Flow<Channel?> =
        combine(client.clientState.user, ChatServer.state) { user, state -> state.channels[cid]?.seenBy(user) }.distinctUntilChanged()

    /** Its members now. */
    val members: List<Member> get() = ChatServer.state.value.channels[cid]?.members.orEmpty()

    fun toChannel(): Channel? = ChatServer.state.value.channels[cid]?.seenBy(client.getCurrentUser())

    private fun Channel.seenBy(user: User?) = copy(membership = members.find { it.user.id == user?.id })
}
