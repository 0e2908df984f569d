/*
 * Leading avatar for a channel row, chosen by the type of the channel's entity. User channels show
 * the owner's picture and the owner's country code as a tag. Community channels show the channel
 * image. Event channels use a category icon as the placeholder and, outside compact mode, add the
 * owner's picture as a small white-bordered badge over the avatar. Everything goes into
 * RenderAvatar, which also gets the channel initials, the avatar shape and the entity. The badge
 * uses AvatarImage, with a default group drawable passed to rememberImagePainter.
 */
package app.chat

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.models.EntityType
import app.components.AvatarImage
import app.image.rememberImagePainter
import app.theme.AppTheme
import com.dorverix.client.R
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.initials

/**
 * modifier shapes only the main avatar, never the badge. onClick goes to both the avatar and the
 * badge, and a null onClick is passed on as it is. isCompact swaps the padded size for a bare size
 * 8dp smaller and leaves the badge out. A channel with no entity matches no type, so it gets an
 * empty URL, no placeholder, no tag and no badge.
 */
@Composable
fun InvitorChannelListItemLeadingContent(
    channel: Channel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    isCompact: Boolean = false,
) {
    // The Box stacks the owner badge over the avatar; both start at the top start corner, so the
    // badge offsets are measured from there.
    Box {
        // User channels show the owner's picture and community channels the channel image; events
        // and any other type get an empty URL.
        val img =
            if (channel.entity?.entityType == EntityType.User) {
                // A User channel with no owner, or an owner with no image, falls back to an empty
                // URL; the initials still go to RenderAvatar.
                channel.entity?.owner?.image ?: ""
            } else if (channel.entity?.entityType == EntityType.Community) {
                // Community channels use the channel's own image, not the owner's; a null image
                // gives the same empty URL.
                channel.image ?: ""
            } else ""
        // Only event channels get a category icon, from the type tag's drawable resource; it stays
        // null when the tag or resource is missing.
        val eventCategory =
            if (channel.entity?.entityType == EntityType.Event) {
                // painterResource is only called in the Event branch. A null typeTag or imageRes
                // leaves the placeholder null.
                channel.entity?.typeTag?.imageRes?.let { painterResource(it) }
            } else null
        // Compact mode drops the row padding and shrinks the avatar by 8dp. Otherwise padding
        // comes before size, so the avatar itself stays avatarSize inside that padding.
        RenderAvatar(
            imageUrl = img,
            initials = channel.initials,
            modifier = if (isCompact) modifier.size(AppTheme.dimens.avatarSize - 8.dp) else modifier
                .padding(
                    start = AppTheme.dimens.itemHorizontalPadding,
                    top = AppTheme.dimens.itemVerticalPadding,
                    end = 4.dp,
                    bottom = AppTheme.dimens.itemVerticalPadding,
                )
                .size(AppTheme.dimens.avatarSize),
            shape = AppTheme.shapes.avatar,
            textStyle = AppTheme.typography.body,
            placeholder = eventCategory,
            contentDescription = null,
            onClick = onClick,
            enabled = channel.entity?.inactive ?: false,
            tag = if (channel.entity?.entityType == EntityType.User) channel.entity?.owner?.countryCode else null,
            entity = channel.entity,
        )

        // Event channels show the owner's avatar as a small badge over the bottom end of the avatar.
        if (channel.entity?.entityType == EntityType.Event && !isCompact) {
            // The badge needs both an owner image and an owner entityId; if either is null,
            // nothing is drawn.
            channel.entity?.owner?.image?.let { url ->
                channel.entity?.owner?.entityId?.let { _ ->
                    AvatarImage(
                        painter = rememberImagePainter(url, painterResource(id = R.drawable.ic_invitor_channel_default_group)),
                        modifier = if (isCompact) Modifier
                            .offset(
                                x = AppTheme.dimens.avatarSize - 8.dp - 16.dp,
                                y = AppTheme.dimens.avatarSize - 8.dp - 16.dp,
                            )
                            .width(18.dp)
                            .height(18.dp)
                            .border(1.dp, Color.White, AppTheme.shapes.avatar) else Modifier
                            .offset(
                                x = AppTheme.dimens.avatarSize - 12.dp,
                                y = AppTheme.dimens.avatarSize - 6.dp,
                            )
                            .width(22.dp)
                            .height(22.dp)
                            .border(1.dp, Color.White, AppTheme.shapes.avatar),
                        shape = AppTheme.shapes.avatar,
                        contentDescription = null,
                        onClick = onClick,
                        enabled = channel.entity?.inactive ?: false,
                    )
                }
            }
        }
    }
}
