/*
 * Two header actions in a row: a 24dp profile picture with an unbounded ripple, a 16dp gap, and a
 * 40dp accent-coloured add button. Each reports its tap through its own lambda, and both lambdas
 * default to no-ops. ChannelListScreen wires them to contacts and to create-community. The OptIn
 * is there for Surface's onClick overload, which Material marks experimental.
 */
package app.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.dorverix.client.R

/**
 * Header trailing actions: a profile icon followed by a round add button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InvitorChannelListHeaderTrailingContent(
    onLeadingClick: () -> Unit = {},
    onTrailingClick: () -> Unit = {}
) {
    // The outer Column holds only the Row, so it adds no layout of its own beyond wrapping it.
    Column {
        // Vertical centring lines up the 24dp picture with the taller 40dp button.
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier) {
            // An unbounded ripple lets the click feedback spread past the small 24dp icon.
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onLeadingClick() },
                    ),
            ) {
                // Padding comes after size, so the 2dp top inset shifts the picture down inside
                // its 24dp box.
                Image(
                    painter = painterResource(id = R.drawable.ic_moon_default_profile_pic),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(top = 2.dp),
                )
            }
            // Keeps a fixed 16dp gap between the icon and the add button.
            Spacer(modifier = Modifier.width(16.dp))
            // The add button is 40dp in the avatar shape and calls onTrailingClick directly.
            Surface(
                onClick = onTrailingClick,
                modifier = Modifier.size(40.dp),
                shape = AppTheme.shapes.avatar,
                color = AppTheme.colors.primaryAccent,
                interactionSource = remember { MutableInteractionSource() },
            ) {
                // The Icon sets no tint, so it draws in the content colour that the Surface
                // provides.
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                )
            }
        }
    }
}
