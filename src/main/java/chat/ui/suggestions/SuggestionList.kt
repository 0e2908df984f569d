package chat.ui.suggestions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.Popup
import popup.SuggestionPopupPositionProvider
import theme.ChatTheme

/**
 * Shows the suggestion list in a popup.
 *
 * @param modifier Modifier for styling.
 * @param shape The desired shape of the suggestions options
 * @param contentPadding Padding applied around the content of the list.
 * @param headerContent Slot for composing the top part of the suggestion list.
 * @param centerContent Slot implementation for the list itself - responsible for showing the list.
 */
@Composable
public fun SuggestionList(
    modifier: Modifier = Modifier,
    shape: Shape = ChatTheme.shapes.bottomSheet,
    contentPadding: PaddingValues = PaddingValues(vertical = ChatTheme.dimens.suggestionListPadding),
    headerContent: @Composable () -> Unit = {},
    centerContent: @Composable () -> Unit,
) {
    // Placement is left to SuggestionPopupPositionProvider, which is recreated on every
    // recomposition.
    Popup(popupPositionProvider = SuggestionPopupPositionProvider()) {
        Surface(
            shape = shape,
            color = ChatTheme.colors.barsBackground,
            elevation = ChatTheme.dimens.suggestionListElevation,
            modifier = modifier,
        ) {
            // Padding sits inside the Surface, so the background and shape cover it too.
            Column(
                modifier = Modifier.padding(contentPadding),
            ) {
                // The header is always drawn above the list and is empty by default.
                headerContent()

                centerContent()
            }
        }
    }
}
