/*
 * Builds the header bar of a channel's message screen. When enabled is false it draws nothing;
 * otherwise it reads the connection state and current user as Compose state, looks up the
 * channel's offline state from the chat client, and hands them to the library's MessageListHeader
 * through three slots. The leading slot is a back arrow, the center slot shows channel details and
 * can open the channel's entity, and the trailing slot picks membership or settings actions by
 * entity type. Every tap goes to the onBack callback or the view model's chatEventCallbacks; none
 * is handled here.
 */
package app.chat.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.offline.extensions.ChannelState
import io.getstream.chat.android.offline.extensions.state
import app.chat.ChannelListViewModel
import app.chat.ChatEventCallbacks.NavigationTarget
import app.chat.ChatEventCallbacks.SettingsSection
import app.chat.InvitorHeaderCenterContent
import app.chat.InvitorMessagesScreenHeaderTrailingContent
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.state.messages.ChannelHeaderState
import app.chat.MessagesViewModel
import com.dorverix.client.chat.models.ChannelRole
import app.chat.models.EntityType
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ConnectionState
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.ui.messages.header.MessageListHeader
import io.getstream.chat.android.compose.ui.util.mirrorRtl
import com.dorverix.client.R

@Composable
internal fun ChannelContent(
    enabled: Boolean,
    viewModel: MessagesViewModel,
    channel: Channel,
    onBack: () -> Unit,
    listViewModel: ChannelListViewModel,
    entityVisible: Boolean,
) {
    // Returning before any collectAsState call means a disabled header neither subscribes to these
    // flows nor takes up layout space.
    if (!enabled) return

    val headerState = viewModel.headerState
    // This is the client-wide connection flow, so the header recomposes on every connect or
    // disconnect, not only on changes to this channel.
    val connectionState by ChatClient.instance().clientState.connectionState.collectAsState()
    // The lookup uses the channel's type and id and is repeated on each recomposition, since it is
    // not wrapped in remember.
    val channelDetails = ChatClient.instance().state.channel(channel.type, channel.id)
    val user by viewModel.currentUser.collectAsState()
    // The direction is read here so the leading slot can mirror the arrow.
    val layoutDirection = LocalLayoutDirection.current

    // The fixed 56dp height matches the icon height set in MessageListHeaderContent.
    MessageListHeader(
        channel,
        user,
        Modifier.height(56.dp),
        viewModel.typingUsers,
        headerState,
        connectionState,
        onBackPressed = onBack,
        leadingContent = { MessageListHeaderContent(onBack, layoutDirection) },
        centerContent = {
            ChannelHeaderContent(
                listViewModel,
                viewModel,
                channel,
                entityVisible,
                channelDetails,
                headerState,
                user,
                connectionState,
            )
        },
        trailingContent = { MembershipActionsContent(channel, listViewModel, viewModel) },
    )
}

@Composable
private fun MessageListHeaderContent(
    onBack: () -> Unit,
    layoutDirection: LayoutDirection,
) {
    IconButton(onClick = { onBack() }) {
        // Color.Unspecified keeps the drawable's own colours instead of applying the content tint,
        // and mirrorRtl flips the arrow in right-to-left layouts.
        Icon(
            modifier = Modifier.height(56.dp).mirrorRtl(layoutDirection),
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

@Composable
private fun RowScope.ChannelHeaderContent(
    listViewModel: ChannelListViewModel,
    viewModel: MessagesViewModel,
    channel: Channel,
    entityVisible: Boolean,
    channelDetails: ChannelState,
    headerState: ChannelHeaderState,
    user: User?,
    connectionState: ConnectionState,
) {
    // weight(1f) lets the center content take all width left over between the leading and trailing
    // slots.
    InvitorHeaderCenterContent(
        memberCount = listViewModel.memberCountState.value,
        modifier = Modifier.weight(1f),
        currentUser = user,
        typingUsers = viewModel.typingUsers,
        connectionState = connectionState,
        channel = channel,
        channelState = channelDetails,
        headerState = headerState,
        onEntityAction = { clickedChannel, entity ->
            // The entity is only opened from here while it is not already shown
            if (!entityVisible) {
                // The cid comes from the channel passed to the callback, not from the channel
                // parameter of this function.
                viewModel.chatEventCallbacks.onChannelActionCalled(clickedChannel.cid, entity, NavigationTarget.GotoEntity)
            }
        },
    )
}

@Composable
private fun MembershipActionsContent(
    channel: Channel,
    listViewModel: ChannelListViewModel,
    viewModel: MessagesViewModel,
) {
    // With no membership the role falls back to Guest, so every settings menu opened below still
    // receives a role.
    val channelRole = channel.membership?.channelRole ?: ChannelRole.Guest
    // A null entity or any type other than Event takes the else branch.
    when (channel.entity?.entityType) {
        EntityType.Event -> {
            // Request counts and participation state are collected only for event channels, so
            // other channels never subscribe to these flows.
            val requestCount by listViewModel.requestCountState.collectAsState()
            val participationState by listViewModel.eventParticipationState.collectAsState()
            InvitorMessagesScreenHeaderTrailingContent(
                requestCount = requestCount,
                requestState = participationState,
                channel = channel,
                onBunRequestClick = {
                    viewModel.chatEventCallbacks.onChannelMenuOpened(SettingsSection.EventMembershipManagement, channelRole)
                },
                onChannelActionClick = {
                    viewModel.chatEventCallbacks.onChannelMenuOpened(SettingsSection.ChatSettings, channelRole)
                },
            )
        }

        else -> {
            // Non-event channels get only the chat settings action, with no request count or
            // participation state.
            InvitorMessagesScreenHeaderTrailingContent(
                channel = channel,
                onChannelActionClick = {
                    viewModel.chatEventCallbacks.onChannelMenuOpened(SettingsSection.ChatSettings, channelRole)
                },
            )
        }
    }
}
