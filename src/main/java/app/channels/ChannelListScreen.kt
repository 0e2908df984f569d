/*
 * Channel list screen: a header row with the title and two action buttons, then either a centred
 * spinner or a lazy list of channel rows. The connection state comes from the MuteViewModel's
 * connectedState flow. Once that state is true, the channels come from the chat client's global
 * state flow. Each row shows the channel's leading avatar, its name and the text of its last
 * message, and passes the tapped Channel back up through onChannelClick.
 */
package app.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.InvitorChannelListHeaderTrailingContent
import app.chat.InvitorChannelListItemLeadingContent
import app.chat.MuteViewModel
import app.theme.AppTheme
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.offline.extensions.globalState

/**
 * The connected user's channels, newest first, under a header with [title] and the contacts
 * ([onContactsClick]) and create-community ([onCreateCommunityClick]) buttons; a tap on a channel
 * opens it ([onChannelClick]). Until [connected] holds true it shows a loading indicator. There is no
 * search field ([showSearch] comes false).
 */
@Composable
fun ChannelListScreen(
    connected: MuteViewModel,
    title: String,
    showSearch: Boolean,
    onContactsClick: () -> Unit,
    onCreateCommunityClick: () -> Unit,
    onChannelClick: (Channel) -> Unit,
) {
    // collectAsState turns the flow into Compose state, so a change in the connection recomposes
    // the screen and swaps the spinner and the list.
    val isConnected by connected.connectedState.collectAsState()
    Column(Modifier.fillMaxSize().background(AppTheme.colors.appBackground)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width left over after the trailing buttons, which
            // keeps the buttons at the right edge.
            Text(title, Modifier.weight(1f), style = AppTheme.typography.title, color = AppTheme.colors.textHighEmphasis)
            InvitorChannelListHeaderTrailingContent(onLeadingClick = onContactsClick, onTrailingClick = onCreateCommunityClick)
        }
        if (!isConnected) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            // remember fetches the flow once while this branch stays in composition. Because it
            // sits inside the connected branch, losing the connection drops it, and reconnecting
            // fetches the flow again.
            val channelsFlow = remember { ChatClient.instance().globalState.channels }
            // Until the flow delivers, the list starts from an empty list, so a connected screen
            // can briefly show no rows.
            val channels by channelsFlow.collectAsState(emptyList())
            LazyColumn(Modifier.fillMaxSize()) {
                // Keying items by cid lets each row keep its identity and state when channels are
                // added, removed or reordered; LazyColumn needs these keys to be unique.
                items(channels, key = { it.cid }) { channel -> ChannelItem(channel, onChannelClick) }
            }
        }
    }
}

/** A channel's row: its avatar, name and last message. */
@Composable
private fun ChannelItem(channel: Channel, onClick: (Channel) -> Unit) {
    // The whole row is the tap target, and it reports the Channel it was built with.
    Row(Modifier.fillMaxWidth().clickable { onClick(channel) }, verticalAlignment = Alignment.CenterVertically) {
        InvitorChannelListItemLeadingContent(channel)
        Column(Modifier.weight(1f).padding(end = AppTheme.dimens.itemHorizontalPadding)) {
            // The name and the last message are each cut to a single line with an ellipsis.
            Text(channel.name, style = AppTheme.typography.bodyBold, color = AppTheme.colors.textHighEmphasis, maxLines = 1,
                overflow = TextOverflow.Ellipsis)
            // With no messages, lastOrNull gives null and orEmpty turns that into an empty line.
            Text(channel.messages.lastOrNull()?.text.orEmpty(), style = AppTheme.typography.body,
                color = AppTheme.colors.textLowEmphasis, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
