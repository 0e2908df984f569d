/*
 * Keeps composable lambdas as vals on a single object, so each caller gets the same lambda
 * instance on every recomposition. Each public val only forwards to a render function on a private
 * nested object. The placeholder lambda shows a Scaffold whose content is loadingIndicatorLambda,
 * so the placeholder and the loading state draw the same full-size loading indicator. In the
 * placeholder case, the Scaffold supplies the padding.
 */
package app.chat.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.getstream.chat.android.compose.ui.components.LoadingIndicator
import app.theme.AppTheme
import app.network.ChatStrings

/**
 * Lambda singletons used by the messages screen.
 *
 * These instances need to be static for Compose, so we package them in a object, and expose them
 * as function pointers to ensure Composable doesn't detect false positive changes of value for each recomposition.
 *
 */
public object MessagesScreenSingletons {

    public val loadingIndicatorLambda: @Composable (PaddingValues) -> Unit = { LoadingIndicatorLambda.renderLoadingIndicator(it) }
    public val placeholderTextLambda: @Composable () -> Unit = { PlaceholderTextLambda.renderPlaceholderText() }
    public val sendButtonLabelLambda: @Composable RowScope.() -> Unit = { SendButtonLabelLambda.renderSendButtonLabel(this) }
    public val secondaryButtonLabelLambda: @Composable RowScope.() -> Unit =
        { SecondaryButtonLabelLambda.renderSecondaryButtonLabel(this) }

    private object LoadingIndicatorLambda {
        @Composable
        fun renderLoadingIndicator(padding: PaddingValues) {
            // padding comes before background in the chain, so the app background colour fills
            // only the area inside the padding, not the padded edge.
            Column(
                modifier = Modifier.padding(padding).fillMaxSize().background(AppTheme.colors.appBackground),
            ) {
                LoadingIndicator(modifier = Modifier.fillMaxSize())
            }
        }
    }

    private object PlaceholderTextLambda {
        @Composable
        fun renderPlaceholderText() {
            // The Scaffold passes its own content padding into loadingIndicatorLambda, which
            // applies it to the Column.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                content = MessagesScreenSingletons.loadingIndicatorLambda,
            )
        }
    }

    private object SendButtonLabelLambda {
        @Composable
        fun renderSendButtonLabel(button: RowScope) {
            // Both button labels use 12 sp, medium weight and zero letter spacing; only the string
            // resource differs between them.
            Text(
                text = stringResource(id = ChatStrings.SendButtonLabel),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp)
        }
    }

    private object SecondaryButtonLabelLambda {
        @Composable
        fun renderSecondaryButtonLabel(button: RowScope) {
            Text(
                text = stringResource(id = ChatStrings.SecondaryButtonLabel),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
            )
        }

    }
}
