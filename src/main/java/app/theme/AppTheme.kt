/*
 * Supplies the chat screens' styling. The AppTheme composable puts a date formatter and the
 * picker's tab factories into composition locals, then wraps the content in a Material theme
 * tinted with the accent colour. The AppTheme object's composable getters read those locals back.
 * Its colours, shapes, sizes and text styles are plain defaults built once.
 */
package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.getstream.chat.android.compose.state.messages.MessageItemState
import io.getstream.chat.android.compose.ui.messages.attachments.factory.AttachmentsPickerTabFactories
import io.getstream.chat.android.compose.ui.messages.attachments.factory.AttachmentsPickerTabFactory
import io.getstream.chat.android.compose.ui.util.ChannelNameFormatter
import io.getstream.chat.android.ui.common.helper.DateFormatter

/**
 * Defaults to null, so reading dateFormatter outside the AppTheme composable builds a fresh
 * formatter from the context.
 */
private val LocalDateFormatter = staticCompositionLocalOf<DateFormatter?> { null }
/**
 * Because this local is static, a changed value recomposes everything under the provider, not only
 * the readers. Without a provider, the default factories built with three true flags apply.
 */
private val LocalTabFactories = staticCompositionLocalOf { AttachmentsPickerTabFactories.defaultFactories(true, true, true) }

/**
 * The chat screens' theme: Material with the chat's accent colour, the messages' time format and the
 * attachments picker's tabs.
 */
@Composable
fun AppTheme(
    dateFormatter: DateFormatter = DateFormatter.from(LocalContext.current),
    attachmentsPickerTabFactories: List<AttachmentsPickerTabFactory> = LocalTabFactories.current,
    content: @Composable () -> Unit,
) {
    // The tab factories default to the enclosing value, so a nested AppTheme keeps the outer tabs.
    // The date formatter instead defaults to a new one from the context, not the outer one.
    CompositionLocalProvider(LocalDateFormatter provides dateFormatter, LocalTabFactories provides attachmentsPickerTabFactories) {
        // Only primary is overridden; every other colour keeps the lightColors defaults.
        MaterialTheme(colors = lightColors(primary = AppTheme.colors.primaryAccent), content = content)
    }
}

/** The chat screens' colours, shapes, sizes and text styles. */
object AppTheme {
    /**
     * Built once on first access and shared by every screen. Nothing here reads the composition,
     * so these values cannot differ between AppTheme calls.
     */
    val colors = AppColors()
    val shapes = AppShapes()
    val dimens = AppDimens()
    val typography = AppTypography()
    val messageStyles = MessageStyles()

    val dateFormatter: DateFormatter
        @Composable get() = LocalDateFormatter.current ?: DateFormatter.from(LocalContext.current)

    val attachmentsPickerTabFactories: List<AttachmentsPickerTabFactory>
        @Composable get() = LocalTabFactories.current

    val channelNameFormatter: ChannelNameFormatter
        /**
         * A new formatter on every read, not remembered across recompositions.
         */
        @Composable get() = ChannelNameFormatter(LocalContext.current)
}

/**
 * Colours are ARGB. Overlay 0x99000000 is black at 153/255, about 60% opacity, and menuBackground
 * 0x33000000 is about 20%.
 */
class AppColors(
    val primaryAccent: Color = Color(0xFF005FFF),
    val textHighEmphasis: Color = Color(0xFF000000),
    val textLowEmphasis: Color = Color(0xFF72767E),
    val appBackground: Color = Color(0xFFFFFFFF),
    val disabled: Color = Color(0xFFB4B7BB),
    val barsBackground: Color = Color(0xFFFFFFFF),
    val overlay: Color = Color(0x99000000),
    val menuBackground: Color = Color(0x33000000),
    val ownMessagesBackground: Color = Color(0xFFDCE8FF),
    val otherMessagesBackground: Color = Color(0xFFF2F2F2),
)

class AppShapes(
    val avatar: Shape = CircleShape,
    val menu: Shape = RoundedCornerShape(16.dp),
    val popupMenu: Shape = RoundedCornerShape(16.dp),
    val messageBubble: Shape = RoundedCornerShape(16.dp),
)

/**
 * avatarSize also sets the pixel size that rememberImagePainter asks Coil to decode at.
 */
class AppDimens(
    val avatarSize: Dp = 48.dp,
    val itemHorizontalPadding: Dp = 8.dp,
    val itemVerticalPadding: Dp = 12.dp,
    val headerElevation: Dp = 4.dp,
)

class AppTypography(
    val title: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    val title3Bold: TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
    val bodyBold: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
    val body: TextStyle = TextStyle(fontSize = 14.sp),
    val footnote: TextStyle = TextStyle(fontSize = 12.sp),
    val footnoteBold: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold),
)

/** Own messages line up at the end, the others' at the start. */
class MessageStyles {
    /**
     * Builds a new MessageStyle on each call; isMine alone decides the side.
     */
    fun forMessage(item: MessageItemState) = MessageStyle(if (item.isMine) Alignment.End else Alignment.Start)
}

class MessageStyle(val alignment: Alignment.Horizontal)
