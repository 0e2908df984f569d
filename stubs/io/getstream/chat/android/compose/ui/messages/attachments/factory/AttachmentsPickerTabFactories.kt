// Stand-in for the Stream chat SDK fork's attachments picker tabs (stream-chat-android-compose, not
// served): the kinds of the device's files the picker offers.
package io.getstream.chat.android.compose.ui.messages.attachments.factory

import android.net.Uri
import android.provider.MediaStore
import com.dorverix.client.R

enum class AttachmentsPickerTabFactory(val uri: Uri, val type: String, val title: Int) {
    Images(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image", R.string.images),
    Files(MediaStore.Files.getContentUri("external"), "file", R.string.files),
}

object AttachmentsPickerTabFactories {
    /** The tabs for stored pictures and files; capturing a new one needs the camera, which is not rebuilt. */
    @Suppress("UNUSED_PARAMETER")
    fun defaultFactories(imagesTabEnabled: Boolean, filesTabEnabled: Boolean, mediaCaptureTabEnabled: Boolean) = listOfNotNull(
        AttachmentsPickerTabFactory.Images.takeIf { imagesTabEnabled },
        AttachmentsPickerTabFactory.Files.takeIf { filesTabEnabled },
    )
}
