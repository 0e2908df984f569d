/*
 * Builds a Coil painter for an avatar URL and asks Coil to decode at the theme's avatar size in
 * pixels rather than at the picture's full size.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import app.theme.AppTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/** Loads the avatar picture at [url] (at avatar size) through Coil, showing [placeholder] meanwhile. */
@Composable
fun rememberImagePainter(url: String, placeholder: Painter): AsyncImagePainter {
    val context = LocalContext.current
    // Example: 48 dp at density 2.0 gives 96 px.
    val size = with(LocalDensity.current) { AppTheme.dimens.avatarSize.roundToPx() }
    // The request is keyed on url and size, so recompositions reuse one request. Only a new URL or
    // a new density builds another.
    val request = remember(url, size) { ImageRequest.Builder(context).data(url).size(size).build() }
    return rememberAsyncImagePainter(request, placeholder = placeholder)
}
