// Stand-in for the Stream chat SDK fork's messages header (stream-chat-android-compose, not served):
// a bar with the leading, centre and trailing parts its caller gives.
package io.getstream.chat.android.compose.ui.messages.header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ConnectionState
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.state.messages.ChannelHeaderState

/** The channel, user, typing users, mode, connection and back action are there for default parts; callers here give all three. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MessageListHeader(
    channel: Channel,
    currentUser: User?,
    modifier: Modifier,
    typingUsers: List<Member>,
    messageMode: ChannelHeaderState,
    connectionState: ConnectionState,
    onBackPressed: () -> Unit,
    leadingContent: @Composable RowScope.() -> Unit,
    centerContent: @Composable RowScope.() -> Unit,
    trailingContent: @Composable RowScope.() -> Unit,
) {
    Surface(modifier, color = AppTheme.colors.barsBackground, elevation = AppTheme.dimens.headerElevation) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            leadingContent()
            centerContent()
            trailingContent()
        }
    }
}
