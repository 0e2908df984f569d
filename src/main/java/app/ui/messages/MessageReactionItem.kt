/*
 * Renders one reaction option as the image from option.b(). When option.a() is non-null, it also
 * adds a 2.dp spacer and a t0_2.b call.
 */
package app.ui.messages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.compose.state.reactionoptions.ReactionOptionItemState
import x0.t0_2

/**
 * Shows the reaction image, followed by the option's text when it has one.
 */
@Composable
public fun MessageReactionItem(
    option: ReactionOptionItemState,
    modifier: Modifier = Modifier,
) {
    // In both branches the caller's modifier goes only to the Image, never to the Row.
    if (option.a() != null) {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = option.b(),
                contentDescription = null,
                modifier = modifier
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The !! depends on option.a() still returning non-null when it is called again here.
            t0_2.b(text = option.a()!!)
        }
    } else Image(
        painter = option.b(),
        contentDescription = null,
        modifier = modifier
    )
}
