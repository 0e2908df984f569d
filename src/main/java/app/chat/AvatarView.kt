/*
 * Picks one avatar rendering for a chat participant and draws it with AvatarImage or
 * AvatarInitials. In inspection mode with a URL, it shows the bundled placeholder. With a blank
 * URL, a community entity gets a numbered drawable, and anyone else gets the caller's placeholder
 * or initials. With a URL, the outcome follows the remote painter's load state: initials on error,
 * the caller's placeholder while loading if one was given, and the loaded image otherwise. The
 * shape, modifier, click and enabled settings are passed through in every branch.
 */
package app.chat

import app.components.AvatarImage
import app.components.AvatarInitials
import app.theme.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.chat.models.EntityType
import coil.compose.AsyncImagePainter
import app.image.rememberImagePainter
import io.getstream.chat.android.client.models.InvitorEntity
import com.dorverix.client.R
import androidx.compose.ui.text.TextStyle

/**
 * Exactly one avatar composable is emitted per call, chosen from the URL, the inspection mode, the
 * entity type, whether a placeholder was given and the load state. size and textStyle reach only
 * AvatarInitials, so they have no effect when an image is drawn.
 */
@Composable
fun RenderAvatar(
        imageUrl: String,
        initials: String,
        modifier: Modifier = Modifier,
        shape: Shape = AppTheme.shapes.avatar,
        textStyle: TextStyle = AppTheme.typography.bodyBold,
        placeholder: Painter? = null,
        contentDescription: String? = null,
        size: DpSize = DpSize(0.dp, 0.dp),
        onClick: (() -> Unit)? = null,
        enabled: Boolean = false,
        tag: String? = null,
        entity: InvitorEntity? = null
) {
    // Previews show the static placeholder instead of loading the remote image
    if (LocalInspectionMode.current && imageUrl.isNotBlank()) {
        // Preview and inspection tooling draws the bundled drawable, so no network request or
        // image painter is created.
        AvatarImage(
                painter = painterResource(R.drawable.avatar_placeholder),
                modifier = modifier,
                shape = shape,
                contentDescription = contentDescription,
                onClick = onClick,
                enabled = enabled,
                tag = tag
        )
        // Returning early keeps the remote-loading branch below from also composing in preview.
        return
    }

    // isBlank treats an empty or whitespace-only URL as no URL, so no image load is started for
    // it.
    if (imageUrl.isBlank()) {
        // The equality only holds when entity is non-null, so a null entity falls through to the
        // placeholder or initials branches.
        if (entity?.entityType == EntityType.Community) {
            // Resolve 1-20 based on entityId
            val context = LocalContext.current
            // The drawable is looked up by name at runtime. For example, entityId 45 gives 45 % 20
            // = 5, plus 1, which is community_avatar_6, and entityId 20 gives community_avatar_1.
            // Android's getIdentifier returns 0 when no resource has that name.
            val resId = 
                    context.resources.getIdentifier(
                            "community_avatar_${entity?.let { (it.entityId % 20) + 1 }}",
                            "drawable",
                            context.packageName
                    )

            // Unlike the other image branches, this one passes no tag.
            AvatarImage(
                    painter = painterResource(resId),
                    modifier = modifier,
                    shape = shape,
                    contentDescription = contentDescription,
                    onClick = onClick,
                    enabled = enabled
            )
        } else if (placeholder != null) {
            // A caller-supplied placeholder takes precedence over initials when there is no URL at
            // all.
            AvatarImage(
                    painter = placeholder,
                    modifier = modifier,
                    shape = shape,
                    contentDescription = contentDescription,
                    onClick = onClick,
                    enabled = enabled,
                    tag = tag
            )
        } else {
            // Initials are the last fallback when there is no URL, no community entity and no
            // placeholder.
            AvatarInitials(
                    initials = initials,
                    modifier = modifier,
                    shape = shape,
                    textStyle = textStyle,
                    size = size,
                    onClick = onClick,
                    enabled = enabled
            )
        }
    } else {
        // The painter is built from the URL and the bundled placeholder, and it is kept across
        // recompositions.
        val painter =
                rememberImagePainter(
                        imageUrl,
                        painterResource(R.drawable.avatar_placeholder)
                )
        // Reading the painter state during composition makes the branch below be re-chosen as the
        // load moves between states.
        val state = painter.state

        when {
            // A failed load shows initials rather than the bundled or caller placeholder.
            state is AsyncImagePainter.State.Error -> {
                AvatarInitials(
                        initials = initials,
                        modifier = modifier,
                        shape = shape,
                        textStyle = textStyle,
                        size = size,
                        onClick = onClick,
                        enabled = enabled
                )
            }
            state is AsyncImagePainter.State.Loading -> {
                // While the image loads, a caller placeholder is preferred over whatever the
                // remote painter currently draws.
                if (placeholder != null) {
                    AvatarImage(
                            painter = placeholder,
                            modifier = modifier,
                            shape = shape,
                            contentDescription = contentDescription,
                            onClick = onClick,
                            enabled = enabled,
                            tag = tag
                    )
                } else {
                    AvatarImage(
                            painter = painter,
                            modifier = modifier,
                            shape = shape,
                            contentDescription = contentDescription,
                            onClick = onClick,
                            enabled = enabled,
                            tag = tag
                    )
                }
            }
            else -> {
                // Every remaining state, including a successful load, draws the remote painter
                // itself.
                AvatarImage(
                        painter = painter,
                        modifier = modifier,
                        shape = shape,
                        contentDescription = contentDescription,
                        onClick = onClick,
                        enabled = enabled,
                        tag = tag
                )
            }
        }
    }
}
