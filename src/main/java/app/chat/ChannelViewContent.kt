/*
 * Hosts the message screen for one channel id. On back, it reports the closed channel and its
 * entity to the chat callbacks.
 */
package app.chat

import androidx.compose.runtime.Composable
import app.chat.messages.MessagesScreen
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.utils.cidToTypeAndId
import io.getstream.chat.android.offline.extensions.state

/**
 * The channel screen of [view]: the channel [channelId] (the host's "type:id") with the
 * view's props as its root view model. Backing out of it tells the host the channel closed.
 */
@Composable
fun ChannelViewContent(channelId: String?, view: ChatChannelView) {
    // A null id renders nothing, and it returns before the callbacks are read.
    channelId ?: return
    // The callbacks are read during composition and captured by the onBack lambda. If the client's
    // state has no channel, the entity passed is null.
    val callbacks = ChatProviders.getChatActionsProvider().current
    MessagesScreen(
        channelId = channelId,
        onBack = {
            val (type, id) = channelId.cidToTypeAndId()
            callbacks.onChannelClosed(channelId, ChatClient.instance().state.channel(type, id).toChannel()?.entity)
        },
        rootViewModel = ChatChannelView.getViewModel(view),
    )
}
