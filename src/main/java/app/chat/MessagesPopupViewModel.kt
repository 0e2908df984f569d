/*
 * Keeps the picker's visibility and the picked attachments as Compose state. Lists device media
 * through the content resolver, using a picker tab's content URI and attachment type.
 */
package app.chat

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.compose.ui.messages.attachments.factory.AttachmentsPickerTabFactory

/** The channel screen's attachments picker: whether it shows, the device's files it offers, and those picked. */
class MessagesPopupViewModel(private val context: Context) : ViewModel() {
    private var shown by mutableStateOf(false)

    var picked by mutableStateOf(emptySet<Attachment>())
        private set

    fun isVisible() = shown

    fun setVisible(visible: Boolean) {
        shown = visible
    }

    fun toggle(attachment: Attachment) {
        // Attachments are compared by equality, so toggling the same one twice removes it again.
        picked = if (attachment in picked) picked - attachment else picked + attachment
    }

    fun dismissAttachments() {
        picked = emptySet()
    }

    /** The device's files of [tab]'s kind, newest first, each named in its extra data. */
    fun files(tab: AttachmentsPickerTabFactory): List<Attachment> = context.contentResolver.query(
        tab.uri, arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME), null, null,
        "${MediaStore.MediaColumns.DATE_ADDED} DESC",
    )?.use { c ->
        List(c.count) {
            // Column 0 is _ID and column 1 is DISPLAY_NAME, following the projection. A null
            // cursor gives an empty list through orEmpty.
            c.moveToPosition(it)
            // Each row becomes a content URI made from the tab's uri plus the row id, with a null
            // name stored as an empty string.
            Attachment(tab.type, ContentUris.withAppendedId(tab.uri, c.getLong(0)).toString(), mapOf("name" to c.getString(1).orEmpty()))
        }
    }.orEmpty()
}

class MessagesPopupViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MessagesPopupViewModel(context.applicationContext) as T
}
