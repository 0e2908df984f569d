/*
 * Draws a small header label with a 14.dp icon, followed by optional bold footnote text, both in
 * the theme's low-emphasis color. They sit left to right and are centered vertically.
 */
package app.ui.messages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import app.theme.AppTheme

/**
 * Default MessageHeader label.
 */
@Composable
public fun MessageHeaderLabel(
    painter: Painter,
    modifier: Modifier = Modifier,
    text: String? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 2.dp)
) {
    // contentPadding is appended after the caller's modifier, so anything the caller sets, such as
    // a background, wraps the padding (4.dp horizontal and 2.dp vertical by default).
    Row(
        modifier = modifier.padding(contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription, accessibility services treat the icon as decorative, and
        // the 2.dp end padding spaces it from the text.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(end = 2.dp)
                .size(14.dp),
            tint = AppTheme.colors.textLowEmphasis,
        )

        // When text is null only the icon is drawn, and it keeps its 2.dp end padding.
        if (text != null) {
            Text(
                text = text,
                style = AppTheme.typography.footnoteBold,
                color = AppTheme.colors.textLowEmphasis
            )
        }
    }
}
