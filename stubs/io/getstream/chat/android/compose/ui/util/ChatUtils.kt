// Stand-in for helpers of the Stream chat SDK fork's compose UI (stream-chat-android-compose, not
// served): RTL mirroring, the list's scroll state, the channel's name and its members line.
package io.getstream.chat.android.compose.ui.util

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.LayoutDirection
import com.dorverix.client.R
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.User

/** Flips the content horizontally in a right-to-left layout. */
fun Modifier.mirrorRtl(layoutDirection: LayoutDirection) = if (layoutDirection == LayoutDirection.Rtl) scale(-1f, 1f) else this

/** The list's scroll state, one for the channel and one for each thread ([parentMessageId]). */
@Composable
fun rememberMessageListState(parentMessageId: String? = null): LazyListState = remember(parentMessageId) { LazyListState() }

/** The channel's name; without one, the other members' names; else the placeholder title. */
class ChannelNameFormatter(private val context: Context) {
    fun formatChannelName(channel: Channel, currentUser: User?): String = channel.name.ifBlank {
        channel.members.filter { it.user.id != currentUser?.id }.joinToString { it.user.name }
    }.ifBlank { context.getString(R.string.header_placeholder_title) }
}

/** "N members": the host's count for the channel's community ([fallbackUnreadCount]) when it has one, else the channel's. */
@Suppress("UNUSED_PARAMETER")
fun getMembersStatusText(channel: Channel, context: Context, currentUser: User?, members: List<Member>, fallbackUnreadCount: Int?): String {
    val count = fallbackUnreadCount?.takeIf { it > 0 } ?: members.size
    return context.resources.getQuantityString(R.plurals.membersCount, count, count)
}
