// Stand-in for components of the Stream chat SDK fork's compose UI (stream-chat-android-compose, not
// served): the loading indicator, the confirm dialog, the failed-moderation dialog, the header's
// subtitle with its typing users.
package io.getstream.chat.android.compose.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import com.dorverix.client.R
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.common.state.DeleteMessage
import io.getstream.chat.android.common.state.EditMessage
import io.getstream.chat.android.common.state.ModerationOption
import io.getstream.chat.android.common.state.SendAnyway

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** Asks [title]/[message]: OK runs [onPositiveAction] and closes, Cancel or outside only closes. */
@Composable
fun SimpleDialog(title: String, message: String, onPositiveAction: () -> Unit, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = { onPositiveAction(); onDismiss() }) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        modifier = modifier,
    )
}

/** For a message that failed moderation: send it anyway, edit it or delete it. */
@Composable
fun ModeratedMessageDialog(
    message: Message,
    onDismissRequest: () -> Unit,
    onDialogOptionInteraction: (Message, ModerationOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    val option = @Composable { o: ModerationOption, label: Int ->
        TextButton(onClick = { onDialogOptionInteraction(message, o); onDismissRequest() }) { Text(stringResource(label)) }
    }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(stringResource(R.string.moderation_title)) },
        text = { Text(message.text) },
        buttons = {
            option(SendAnyway, R.string.moderation_send_anyway)
            option(EditMessage, R.string.edit)
            option(DeleteMessage, R.string.delete)
        },
        modifier = modifier,
    )
}

/** Who is typing, while anyone is; else [text]. */
@Composable
fun HeaderSubtitle(text: String, typingUsers: List<Member>, textStyle: TextStyle) {
    val typing = typingUsers.joinToString { it.user.name }
    Text(
        if (typing.isEmpty()) text else stringResource(R.string.typing, typing),
        color = AppTheme.colors.textLowEmphasis, style = textStyle, maxLines = 1, overflow = TextOverflow.Ellipsis,
    )
}
