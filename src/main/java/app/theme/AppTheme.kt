package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The chat screens' theme: Material with the chat's accent colour. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = lightColors(primary = AppTheme.colors.primaryAccent), content = content)
}

/** The chat screens' colours, shapes, sizes and text styles. */
object AppTheme {
    val colors = AppColors()
    val shapes = AppShapes()
    val dimens = AppDimens()
    val typography = AppTypography()
}

class AppColors(
    val primaryAccent: Color = Color(0xFF005FFF),
    val textHighEmphasis: Color = Color(0xFF000000),
    val textLowEmphasis: Color = Color(0xFF72767E),
    val appBackground: Color = Color(0xFFFFFFFF),
)

class AppShapes(val avatar: Shape = CircleShape)

class AppDimens(
    val avatarSize: Dp = 48.dp,
    val itemHorizontalPadding: Dp = 8.dp,
    val itemVerticalPadding: Dp = 12.dp,
)

class AppTypography(
    val title: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    val bodyBold: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 14.sp),
)
