package io.getstream.chat.android.compose.ui.util

import androidx.compose.ui.graphics.painter.Painter

/**
 * Represents the necessary parts to create a single reaction item.
 */
public data class ReactionIcon(
    private val painter: Painter,
    private val selectedPainter: Painter,
) {

    /**
     * Returns [painter] if [isSelected] is false or [selectedPainter] if true.
     */
    public fun painterFor(isSelected: Boolean): Painter = if (isSelected) selectedPainter else painter
}
