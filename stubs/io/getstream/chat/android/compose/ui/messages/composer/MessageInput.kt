// Stand-in for the Stream chat SDK fork's message composer (stream-chat-android-compose, not served):
// the text field with its attach, command and send buttons, and the quote or edit being written.
package io.getstream.chat.android.compose.ui.messages.composer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.MessageComposerViewModel
import app.theme.AppTheme
import com.dorverix.client.R
import io.getstream.chat.android.client.models.Message

/** [onSendMessage] gets the message the input holds; [onCancelAction] drops the quote or edit shown above it. */
@Composable
fun MessageInput(
    viewModel: MessageComposerViewModel,
    enabled: Boolean,
    modifier: Modifier,
    onSendMessage: (Message) -> Unit,
    onAttachmentsClick: () -> Unit,
    onCommandsClick: () -> Unit,
    onCancelAction: () -> Unit,
) {
    Column(modifier.background(AppTheme.colors.barsBackground)) {
        (viewModel.editing ?: viewModel.quoted)?.let { target ->
            Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                val label = if (viewModel.editing != null) R.string.editing else R.string.replying
                Text(stringResource(label, target.text), Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                TextButton(onClick = onCancelAction) { Text(stringResource(R.string.cancel)) }
            }
        }
        val attached = viewModel.attachments.size
        if (attached > 0) Text(pluralStringResource(R.plurals.attachmentsCount, attached, attached), Modifier.padding(horizontal = 8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onAttachmentsClick, enabled = enabled) { Text(stringResource(R.string.attach)) }
            TextButton(onClick = onCommandsClick, enabled = enabled) { Text("/") }
            TextField(viewModel.input, viewModel::setMessageInput, Modifier.weight(1f), enabled,
                placeholder = { Text(stringResource(R.string.message_hint)) })
            TextButton(
                onClick = { onSendMessage(viewModel.buildNewMessage()) },
                enabled = enabled && (viewModel.input.isNotBlank() || attached > 0),
            ) { Text(stringResource(R.string.send)) }
        }
    }
}
