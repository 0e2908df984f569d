package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorverix.client.R
import io.getstream.chat.android.compose.ui.components.HeaderSubtitle
import io.getstream.chat.android.compose.state.messages.ChannelHeaderState
import app.chat.models.EntityType
import io.getstream.chat.android.offline.extensions.ChannelState
import app.theme.AppTheme
import io.getstream.chat.android.compose.ui.util.getMembersStatusText
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ConnectionState
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User

/**
 * The content shown inside the title component of the channel header.
 *
 * @param channel The current channel.
 * @param channelState The state of the channel, including its members.
 * @param currentUser The currently active user.
 * @param modifier Modifier for styling.
 * @param memberCount The host's member count for the channel's community.
 * @param typingUsers The list of users who are currently typing in the conversation.
 * @param headerState Sets the title state inside the header component to either default state or
 * custom state.
 * @param onEntityAction Lambda called when the avatar or the title is clicked for an entity channel.
 * @param connectionState The current connection state, shown below the title.
 */
@Composable
fun InvitorHeaderCenterContent(
    channel: Channel,
    channelState: ChannelState,
    currentUser: User?,
    modifier: Modifier = Modifier,
    memberCount: Int? = null,
    typingUsers: List<Member> = listOf(),
    headerState: ChannelHeaderState = ChannelHeaderState.Default,
    onEntityAction: (Channel, InvitorEntity?) -> Unit = { _, _ -> },
    connectionState: ConnectionState = ConnectionState.CONNECTED,
) {
    // Default asks the theme formatter for the channel name; Custom ignores the channel and uses a
    // fixed string resource.
    val title = when (headerState) {
        ChannelHeaderState.Default -> AppTheme.channelNameFormatter.formatChannelName(channel, currentUser)
        is ChannelHeaderState.Custom -> stringResource(R.string.header_custom_title)
    }

    // The Custom subtitle still shows the formatted channel name, so the channel stays
    // identifiable under the fixed title.
    val subtitle = when (headerState) {
        ChannelHeaderState.Default -> getMembersStatusText(
            channel = channel,
            context = LocalContext.current,
            currentUser = currentUser,
            members = channelState.members,
            fallbackUnreadCount = memberCount,
        )

        is ChannelHeaderState.Custom -> stringResource(
            R.string.header_custom_subtitle,
            AppTheme.channelNameFormatter.formatChannelName(channel, currentUser),
        )
    }
    // Remembered per channel so the avatar and the title share one handler; it is rebuilt only
    // when channel or onEntityAction changes.
    val onClick = remember(channel, onEntityAction) { { invokeEntityAction(channel, onEntityAction) } }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 4dp before the avatar and 6dp between it and the text column.
        Spacer(modifier = Modifier.width(4.dp))

        InvitorChannelListItemLeadingContent(
            channel = channel,
            onClick = onClick,
            isCompact = true
        )

        Spacer(modifier = Modifier.width(6.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Clicking the title does the same as clicking the avatar.
            Text(
                text = title,
                modifier = Modifier
                    .clickable {
                        onClick()
                    },
                color = AppTheme.colors.textHighEmphasis,
                style = AppTheme.typography.title3Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // While the formatter still yields the placeholder title, the connecting text is shown
            // whatever connectionState says.
            if (title == stringResource(R.string.header_placeholder_title)) {
                Text(
                    text = stringResource(R.string.header_connecting),
                    color = AppTheme.colors.textLowEmphasis,
                    style = AppTheme.typography.footnote,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                // Only when connected does the subtitle with typing users appear; the other states
                // replace it with a status line.
                when (connectionState) {
                    ConnectionState.CONNECTED -> {
                        HeaderSubtitle(
                            text = subtitle,
                            typingUsers = typingUsers,
                            textStyle = AppTheme.typography.footnote,
                        )
                    }
                    ConnectionState.CONNECTING -> {
                        // Connecting uses a fixed blue rather than a theme colour, unlike the
                        // offline line.
                        Text(
                            text = stringResource(R.string.header_connecting),
                            color = Color(0xFF007AFF),
                            style = AppTheme.typography.footnote,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    ConnectionState.OFFLINE -> {
                        Text(
                            text = stringResource(R.string.header_offline),
                            color = AppTheme.colors.textLowEmphasis,
                            style = AppTheme.typography.footnote,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Invokes the entity action with a copy of the channel's entity when it is an event or an active
 * entity, and its owner has an id.
 */
private fun invokeEntityAction(
    channel: Channel,
    onEntityAction: (Channel, InvitorEntity?) -> Unit,
) {
    // A channel with no entity makes a click a no-op.
    val entity = channel.entity

    // Event entities are accepted even when inactive; any other type must be active.
    if (entity != null && (entity.entityType == EntityType.Event || !entity.inactive)) {
        val owner = entity.owner

        // Nothing is invoked without an owner id, yet only the entity's own type and id are passed
        // on.
        if (owner?.entityId != null) {
            onEntityAction(
                channel,
                InvitorEntity(
                    entity.entityType,
                    entity.entityId,
                ),
            )
        }
    }
}
