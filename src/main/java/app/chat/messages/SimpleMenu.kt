/*
 * Builds two dimming overlay menus for chat messages, and both dismiss through onDismiss on a
 * backdrop tap or a back press. SimpleMenu stacks header and footer content in a panel at the top
 * start. SimplePopupMenu first stores the overlay's layout coordinates in state. Once those exist,
 * it redraws the message at the anchor and places a menu panel whose custom layout keeps it inside
 * the overlay.
 */
package app.chat.messages

import app.theme.AppTheme
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.compose.state.messages.MessageItemState
import io.getstream.chat.android.compose.ui.messages.list.HighlightAvatar
import io.getstream.chat.android.compose.ui.messages.list.HighlightMessageContent
import io.getstream.chat.android.compose.ui.messages.list.HighlightMessageFooter
import io.getstream.chat.android.compose.ui.messages.list.HighlightReactions
import io.getstream.chat.android.compose.ui.messages.list.HighlightTimestamp

/**
 * Redraws one message in a row capped at 300dp: avatar, then content, footer and reactions aligned
 * by the message's style, then the timestamp.
 */
@Composable
private fun PopupMenuHighlightMessageItem(messageItem: MessageItemState, entity: InvitorEntity? = null){
    val messageStyle = AppTheme.messageStyles.forMessage(messageItem)

    Row(
        modifier = Modifier
            .then(Modifier.widthIn(max = 300.dp))
            .background(Color.Transparent),

        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        HighlightAvatar(messageItem, entity = entity)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = messageStyle.alignment,
        ) {
            HighlightMessageContent(messageItem = messageItem)
            HighlightMessageFooter(messageItem)
            HighlightReactions(messageItem)
        }
        HighlightTimestamp( messageItem)
    }
}
@Composable
public fun SimpleMenu(
    modifier: Modifier = Modifier,
    shape: Shape = AppTheme.shapes.menu,
    color: Color = AppTheme.colors.menuBackground,
    onDismiss: () -> Unit = {},
    headerContent: @Composable ColumnScope.() -> Unit = {},
    footerContent: @Composable ColumnScope.() -> Unit = {}
) {

    // Full-width backdrop whose ripple-free click calls onDismiss.
    Box(
        modifier = Modifier
            .background(color)
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier goes on the panel, and its empty click handler takes taps inside
        // the panel so they never reach the backdrop and dismiss.
        Surface(
            modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                ),
            shape = shape,
            color = AppTheme.colors.barsBackground,
            elevation = 0.dp,
            border = null,

        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                headerContent()
                footerContent()
            }
        }
    }

    // Enabled while the menu is composed, so back presses call onDismiss instead of reaching an
    // outer handler.
    BackHandler(true) {
        onDismiss.invoke()
    }
}


@Composable
public fun SimplePopupMenu(
    anchor: Rect?,
    messageItem: MessageItemState,
    shape: Shape = AppTheme.shapes.menu,
    color: Color = AppTheme.colors.menuBackground,
    onDismiss: () -> Unit = {},
    headerContent: @Composable () -> Unit = {},
    footerContent: @Composable () -> Unit = {}
) {
    // Null until the first layout pass, so the first frame shows only the backdrop.
    val overlayCoordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val density = LocalDensity.current

    // 计算内容偏移：高亮消息从原消息的左上角开始，覆盖在原消息上
    val highlightOffset = remember {
        // remember has no keys, so this offset comes from the first anchor only and later anchors
        // do not move the highlighted message.
        if (anchor != null) {
            DpOffset(
                with(density) { anchor.left.toDp() },
                with(density) { anchor.top.toDp() }
            )
        } else DpOffset.Zero
    }

    // The given colour with alpha forced to 0.8; its positioning callback feeds
    // overlayCoordinatesState.
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.8f))
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            )
            .onGloballyPositioned { overlayCoordinatesState.storeOverlayCoordinates(it) },
        contentAlignment = Alignment.TopStart
    ) {
        // Children wait for stored coordinates because measureMenuContent needs the overlay
        // bounds.
        overlayCoordinatesState.value?.let { overlayCoordinates ->
            Surface(
                modifier = Modifier.offset(highlightOffset.x, highlightOffset.y),
                color = Color.Transparent,
                elevation = 0.dp,
                border = null,
            ) {
                // 显示高亮消息项
                PopupMenuHighlightMessageItem(messageItem)
            }

            // fillMaxWidth(0.6f) comes before the layout block, so the constraints the block
            // receives are already fixed to 60% of the overlay width.
            Surface(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .layout { measurable, constraints ->
                        measureMenuContent(overlayCoordinates, anchor, messageItem, measurable, constraints)
                    },
                shape = shape,
                color = AppTheme.colors.barsBackground,
                elevation = 4.dp,
                border = null,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    headerContent()
                    footerContent()
                }
            }

        }

    }

    BackHandler(true) {
        onDismiss.invoke()
    }

}

/**
 * The first write turns null into coordinates, which triggers the recomposition that shows the
 * menu.
 */
private fun MutableState<LayoutCoordinates?>.storeOverlayCoordinates(coordinates: LayoutCoordinates) {
    value = coordinates
}

// 测量菜单内容
private fun MeasureScope.measureMenuContent(
    overlayCoordinates: LayoutCoordinates,
    anchor: Rect?,
    messageItem: MessageItemState,
    measurable: Measurable,
    constraints: Constraints
): MeasureResult {
    val placeable = measurable.measure(constraints)
    // Overlay size in pixels, used as the right and bottom limits for the panel.
    val bounds = overlayCoordinates.boundsInRoot()
    val width = bounds.width.toInt()
    // Raw pixel distances, not scaled by density.
    val xOffset = 160
    val yOffset = 80
    val height = bounds.height.toInt()
    val margin = 10
    // Reports the panel's own size, so placement offsets are relative to its spot at the overlay's
    // top start.
    return layout(placeable.width, placeable.height) {
        placeMenuContent(anchor, placeable, constraints, messageItem, width, xOffset, yOffset, height, margin)
    }
}

// 放置菜单内容
private fun Placeable.PlacementScope.placeMenuContent(
    anchor: Rect?,
    placeable: Placeable,
    constraints: Constraints,
    messageItem: MessageItemState,
    width: Int,
    xOffset: Int,
    yOffset: Int,
    height: Int,
    margin: Int
) {
    // With no anchor, the panel is placed at half the spare space left within its constraints on
    // each axis.
    if (anchor == null) {
        val x2 = (constraints.maxWidth - placeable.width) / 2
        val y2 = (constraints.maxHeight - placeable.height) / 2
        placeable.place(x2, y2)
    } else {
        val isMine = messageItem.isMine
        val y = anchor.top.toInt() + yOffset
        // Keeps the panel's bottom inside the overlay. For example, with height 2000, a panel of
        // 500 and anchor.top 1600, y is 1680; 2180 exceeds 2000, so the panel moves up to 1500.
        val yPosition = if (placeable.height + y > height) height - placeable.height else y
        // For the sender's own messages, this is the panel's right edge, 160px in from the
        // overlay's right; for others, it is the left edge.
        var xPos = if (isMine) width - xOffset else xOffset
        // With width 1080 and a 648 panel, an own message gives 920 − 648 = 272, and results under
        // margin are pinned to 10. Another's message stays at 160 unless 160 plus the panel width
        // passes 1080.
        xPos = if (isMine) {
            if (xPos - placeable.width < margin) margin else xPos - placeable.width
        } else {
            if (placeable.width + xPos > width) margin else xPos
        }
        placeable.place(xPos, yPosition)
    }
}
