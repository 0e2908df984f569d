package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Held as vals in one object, so every composition reuses the same lambda instances.
 */
object ComposableLambdas {

    /**
     * Empty content of the trailing badge.
     */
    val trailingContentLambda: @Composable RowScope.() -> Unit = {
    }

    /**
     * Renders a single icon with an empty content description.
     */
    val textLambda: @Composable () -> Unit = {
        Icon(
            imageVector = z0.a_2.a(y0.a_2.a),
            contentDescription = "",
        )
    }
}
