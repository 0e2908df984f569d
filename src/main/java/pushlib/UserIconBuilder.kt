/*
 * Loads an avatar with Coil, circle-cropped at 128 pixels, and wraps the resulting bitmap as a
 * notification icon.
 */
package pushlib

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.IconCompat
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/** A notification sender's icon from an avatar URL; null when the image cannot be loaded. */
class UserIconBuilder(private val context: Context) {
    suspend fun buildIcon(url: String): IconCompat? {
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(ICON_SIZE)
            .allowHardware(false)
            .transformations(CircleCropTransformation())
            .build()
        // Hardware bitmaps are turned off in the request so the result is a plain bitmap the icon
        // can hold; a failed load or a drawable that is not a bitmap yields null.
        val bitmap = (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
        return bitmap?.let { IconCompat.createWithBitmap(it) }
    }

    private companion object {
        const val ICON_SIZE = 128
    }
}
