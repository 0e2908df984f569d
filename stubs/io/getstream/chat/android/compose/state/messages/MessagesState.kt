// Stand-in for the Stream chat SDK fork's compose message-list state (stream-chat-android-compose,
// not served): the list's items, the selected message, where it was pressed, the header's mode.
package io.getstream.chat.android.compose.state.messages

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import io.getstream.chat.android.client.models.Message

data class MessageListState(
    val isLoading: Boolean = true,
    /** newest first */
    val messages: List<MessageItemState> = emptyList(),
    /** the thread's first message when this is a thread */
    val parentMessageId: String? = null,
    val selectedMessageState: SelectedMessageState? = null,
    /** the newest message from others that came while the list was away from its bottom */
    val newMessageState: Message? = null,
    /** no older messages to load */
    val endOfMessages: Boolean = true,
)

/** One message of the list; [position] is its index there, [showMessageFooter] whether its sender and time show. */
data class MessageItemState(val message: Message, val isMine: Boolean, val position: Int, val showMessageFooter: Boolean)

/** Where a message was long-pressed: the pressed composable and the touch point in it. */
data class UserMessageInteractionState(
    val eventSourceComposableLayout: LayoutCoordinates? = null,
    val touchPoint: Offset = Offset.Unspecified,
)

sealed class SelectedMessageState {
    abstract val message: Message
}

/** The message's menu is open. */
data class SelectedMessageOptionsState(override val message: Message) : SelectedMessageState()

/** The message failed moderation: its dialog asks what to do. */
data class SelectedMessageFailedModerationState(override val message: Message) : SelectedMessageState()

/** What the messages header shows: the channel, or a thread ([Custom]). */
sealed class ChannelHeaderState {
    object Default : ChannelHeaderState()

    class Custom(val parentMessage: Message) : ChannelHeaderState()
}
