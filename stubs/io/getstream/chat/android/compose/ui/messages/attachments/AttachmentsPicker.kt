// Stand-in for the Stream chat SDK fork's attachments picker (stream-chat-android-compose, not
// served): a sheet listing the device's pictures or files (the theme's tabs) to pick from.
package io.getstream.chat.android.compose.ui.messages.attachments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.MessagesPopupViewModel
import app.theme.AppTheme
import com.dorverix.client.R
import io.getstream.chat.android.client.models.Attachment

@Composable
fun AttachmentsPicker(
    viewModel: MessagesPopupViewModel,
    onAttachmentsSelected: (List<Attachment>) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val tabs = AppTheme.attachmentsPickerTabFactories
    var tab by remember { mutableStateOf(tabs.firstOrNull()) }
    val files = remember(tab) { tab?.let(viewModel::files).orEmpty() }
    Surface(modifier.fillMaxWidth(), color = AppTheme.colors.barsBackground, elevation = 8.dp) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                tabs.forEach { TextButton(onClick = { tab = it }) { Text(stringResource(it.title)) } }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
                TextButton(onClick = {
                    onAttachmentsSelected(viewModel.picked.toList())
                    viewModel.dismissAttachments()
                }, enabled = viewModel.picked.isNotEmpty()) { Text(stringResource(R.string.attach)) }
            }
            LazyColumn {
                items(files) { file ->
                    Row(Modifier.fillMaxWidth().clickable { viewModel.toggle(file) }, verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(file in viewModel.picked, { viewModel.toggle(file) })
                        Text(file.extraData["name"].toString())
                    }
                }
            }
        }
    }
}
