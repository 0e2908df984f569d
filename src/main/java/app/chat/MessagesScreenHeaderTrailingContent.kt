package app.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.models.BunRequestState
import app.chat.models.EntityType
import app.network.ChatIcons
import io.getstream.chat.android.client.models.Channel

/**
 * Trailing content for the Messages screen header. For event channels with a request state it
 * shows a clickable request icon with a badge when there are access requests, followed by an
 * action button. Nothing is shown for inactive entities.
 *
 * @param channel The channel the header belongs to.
 * @param modifier Modifier for styling.
 * @param onBunRequestClick Handler called when the user clicks the Bun request icon.
 * @param onChannelActionClick Handler called when the user clicks the action button.
 * @param requestCount Access request count; a badge is shown when it is positive.
 * @param requestState The state of the request, if the channel is a bun request channel.
 */
@Composable
fun InvitorMessagesScreenHeaderTrailingContent(
    channel: Channel,
    modifier: Modifier = Modifier,
    onBunRequestClick: (c: Channel) -> Unit = {},
    onChannelActionClick: (c: Channel) -> Unit = {},
    requestCount: Int = 0,
    requestState: Int? = null,
) {
    // Only an explicit true hides everything; a null entity or a null inactive flag still renders
    // the header content.
    if (channel.entity?.inactive == true) return // Disabled entities

    Column(
        modifier = modifier,
    ) {

        // The row is fixed at 56dp, and its children are centred vertically within that height.
        Row(
            modifier = Modifier
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // If an Bun request channel
            if (channel.entity?.entityType == EntityType.Event && requestState != null) {
                // Remembered so one source is reused across recompositions while this branch stays
                // composed. It is paired with an unbounded ripple, so the press effect may spread
                // past the icon's bounds.
                val interactionSource = remember { MutableInteractionSource() }
                BadgedBox(
                    badge = {
                        if (requestCount > 0) {
                            // A 10dp badge with empty content draws as a plain dot. It appears
                            // only for a positive count, so zero or a negative count shows no
                            // badge.
                            Badge(
                                modifier = Modifier
                                    .size(10.dp)
                                    .offset(y = 3.dp),
                                backgroundColor = Color.Red,
                                content = { /* Small dot for notifications */ }
                            )
                        }
                    },
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false)
                        ) {
                            // The click modifier sits on the whole BadgedBox, so taps on both the
                            // icon and the badge call this handler.
                            onBunRequestClick(channel)
                        }
                ) {
                    // Every state that fromValue does not map to Intended gets the same fallback
                    // icon.
                    Image(
                        painter = painterResource(
                            if (BunRequestState.fromValue(requestState) == BunRequestState.Intended)
                                ChatIcons.requestIntended else ChatIcons.requestOther
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp)
                    )
                }
                // Spacing between Bun request icon and action button
                Spacer(modifier = Modifier.width(4.dp))
            }

            // Action button
            IconButton(
                onClick = { onChannelActionClick(channel) },
                modifier = Modifier.size(36.dp),
                content = {
                    Icon(
                        modifier = Modifier,
                        painter = painterResource(ChatIcons.arrowleft),
                        contentDescription = null,
                    )
                },
            )
        }
    }
}
