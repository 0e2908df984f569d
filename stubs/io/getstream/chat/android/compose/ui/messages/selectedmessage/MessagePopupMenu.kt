// Stand-in for the Stream chat SDK fork's long-press menu (stream-chat-android-compose, not served):
// the pressed message highlighted over the list (the fork's SimplePopupMenu) with its reactions and
// options.
package io.getstream.chat.android.compose.ui.messages.selectedmessage

import app.chat.messages.SimplePopupMenu
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.common.state.React
import io.getstream.chat.android.compose.state.messageoptions.MessageOption
import io.getstream.chat.android.compose.state.messages.MessageItemState

/** The options already follow [ownCapabilities], and list every reaction, so there is no "more reactions" button. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MessagePopupMenu(
    messageItemState: MessageItemState?,
    messageOptions: List<MessageOption>,
    ownCapabilities: Set<String>,
    bounds: Rect?,
    onMessageAction: (MessageAction) -> Unit,
    onShowMoreReactions: () -> Unit,
    shape: Shape,
    overlayColor: Color,
    onDismiss: () -> Unit,
) {
    val (reactions, options) = messageOptions.partition { it.action is React }
    SimplePopupMenu(
        bounds, messageItemState ?: return, shape, overlayColor, onDismiss,
        headerContent = {
            Row { reactions.forEach { Text(it.title, Modifier.clickable { onMessageAction(it.action) }.padding(12.dp)) } }
        },
        footerContent = {
            options.forEach {
                Text(it.title, Modifier.fillMaxWidth().clickable { onMessageAction(it.action) }.padding(16.dp, 12.dp),
                    color = AppTheme.colors.textHighEmphasis)
            }
        },
    )
}
