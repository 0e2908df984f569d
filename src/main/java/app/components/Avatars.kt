/*
 * Draws an avatar either as a cropped picture or as initials on the accent colour. Both are
 * clipped to the theme's avatar shape unless the caller passes another. They share the alpha
 * helper, which sets the opacity from the enabled flag, and the optional-click modifier, so an
 * avatar without onClick takes no clicks.
 */
package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

/** Dims the avatar of an inactive entity (the avatar's `enabled` flag, which callers fill from `inactive`). */
private fun alpha(inactive: Boolean) = if (inactive) 0.4f else 1f

/**
 * A null onClick returns the receiver untouched, so no click handling or ripple is added.
 */
private fun Modifier.clickableIfSet(onClick: (() -> Unit)?) = if (onClick != null) clickable(onClick = onClick) else this

/** An avatar picture clipped to [shape]; [tag] (a user's country code) shows at its bottom end. */
@Composable
fun AvatarImage(
    painter: Painter,
    modifier: Modifier = Modifier,
    shape: Shape = AppTheme.shapes.avatar,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = false,
    tag: String? = null,
) {
    // The caller's modifier sizes the Box, and the picture fills it. The tag sits on top at the
    // bottom end, outside the clip and at full opacity.
    Box(modifier) {
        // Clip comes before clickable, so the press ripple stays inside the shape. Crop fills the
        // shape whatever the picture's aspect ratio. With enabled = true the picture draws at 0.4
        // alpha; with the default false it is fully opaque.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize().clip(shape).clickableIfSet(onClick),
            contentScale = ContentScale.Crop,
            alpha = alpha(enabled),
        )
        tag?.let { Text(it, Modifier.align(Alignment.BottomEnd), fontSize = 8.sp) }
    }
}

/** [initials] on the accent colour in [shape], moved by [size] from the centre. */
@Composable
fun AvatarInitials(
    initials: String,
    modifier: Modifier = Modifier,
    shape: Shape = AppTheme.shapes.avatar,
    textStyle: TextStyle = AppTheme.typography.bodyBold,
    size: DpSize = DpSize(0.dp, 0.dp),
    onClick: (() -> Unit)? = null,
    enabled: Boolean = false,
) {
    // Only the background takes the alpha, so the white initials stay fully opaque. Clip comes
    // before background, so the colour fills just the shape.
    Box(
        modifier.clip(shape).background(AppTheme.colors.primaryAccent.copy(alpha = alpha(enabled))).clickableIfSet(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Example: size DpSize(0.dp, 2.dp) moves the centred initials 2 dp down.
        Text(initials, Modifier.offset(size.width, size.height), color = Color.White, style = textStyle)
    }
}
