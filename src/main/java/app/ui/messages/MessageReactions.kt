/*
 * Lays out reaction options in one horizontal row on a bars-background fill from the theme. Each
 * option is handed to the content slot, which defaults to MessageReactionItem.
 */
package app.ui.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.state.reactionoptions.ReactionOptionItemState
import p0.g_2
import theme.AppTheme

@Composable
public fun MessageReactions(
    options: List<ReactionOptionItemState>,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.(ReactionOptionItemState) -> Unit = {
        MessageReactionItem(it)
    },
) {
    // The background comes before the padding, so the 4.dp padding sits inside the fill, whose
    // shape is g_2.c(16.dp).
    Row(
        modifier = modifier
            .background(AppTheme.colors.barsBackground, g_2.c(16.dp))
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Options render in list order, and an empty list still draws the padded background.
        for (option in options) {
            content(option)
        }
    }
}
