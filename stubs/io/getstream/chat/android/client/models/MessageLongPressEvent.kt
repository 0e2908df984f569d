// Stand-in for the Stream chat SDK fork's long-press event (not served): a message pressed in the list.
package io.getstream.chat.android.client.models

import io.getstream.chat.android.compose.state.messages.MessageItemState
import io.getstream.chat.android.compose.state.messages.UserMessageInteractionState

sealed class MessageLongPressEvent {
    abstract val message: Message

    class MessageItemLongPressEvent(
        override val message: Message,
        val messageItem: MessageItemState,
        val userMessageInteractionState: UserMessageInteractionState,
    ) : MessageLongPressEvent()
}
