/*
 * Places the library's MessageInput composer at the bottom of a Box and wires up its send,
 * attachment, command and cancel events. System-bar and keyboard padding is added only on API
 * levels above 29. Sending is gated by the list view model's messagingAllowedState. When sending
 * is allowed, the message goes out through the composer view model, a guest membership is promoted
 * in place to member, the send is reported, and the entity's lastMessageByUserAt is stamped if the
 * list was empty before.
 */
package app.chat.messages

import android.os.Build
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.chat.ChannelListViewModel
import app.chat.MessagesPopupViewModel
import app.chat.MessageComposerViewModel
import app.chat.MessagesViewModel
import com.dorverix.client.chat.models.ChannelRole
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.compose.ui.messages.composer.MessageInput
import java.util.Date

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MessageInputContent(
    boxScope: BoxScope,
    composerViewModel: MessageComposerViewModel,
    enabled: Boolean,
    listViewModel: ChannelListViewModel,
    viewModel: MessagesViewModel,
    channel: Channel,
    keyboardController: SoftwareKeyboardController?,
    pickerState: MessagesPopupViewModel,
) {
    // with(boxScope) is needed because align is only available inside BoxScope.
    var inputModifier = with(boxScope) {
        Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.BottomCenter)
    }
    // Keyboard insets are handled separately from API 30 on
    if (Build.VERSION.SDK_INT > 29) {
        inputModifier = inputModifier.then(Modifier.navigationBarsPadding())
        // The navigation bar is already padded, so only the part of the keyboard above it is
        // added; for example, a 300px keyboard over a 48px bar adds 252px.
        if (WindowInsets.isImeVisible) {
            inputModifier = inputModifier.then(
                Modifier.windowInsetsPadding(WindowInsets.ime.exclude(WindowInsets.navigationBars))
            )
        }
    }

    MessageInput(
        composerViewModel,
        enabled,
        Modifier.then(inputModifier),
        onSendMessage = { message: Message ->
            if (listViewModel.messagingAllowedState.value == false) {
                viewModel.chatEventCallbacks.onSendMessageWithoutAvatar()
            } else {
                // Read before sendMessage so it shows whether this is the first message in the
                // list.
                val wasEmpty = viewModel.messagesState.messages.isEmpty()
                composerViewModel.sendMessage(message, viewModel.chatEventCallbacks::onSendMessageWhenLimitReached)
                val membership = channel.membership
                if (membership != null && membership.channelRole == ChannelRole.Guest) {
                    // The role is changed on the shared Channel object, so later reads such as the
                    // header's membership actions see a member without a refetch.
                    membership.channelRole = ChannelRole.ChannelMember
                }
                viewModel.chatEventCallbacks.onSendMessage(0, wasEmpty)
                if (wasEmpty) {
                    // Stamped with the current time only for the first message of an empty list.
                    channel.entity?.lastMessageByUserAt = Date()
                }
            }
        },
        onAttachmentsClick = {
            keyboardController?.hide()
            pickerState.setVisible(true)
        },
        onCommandsClick = { composerViewModel.toggleCommands() },
        onCancelAction = {
            viewModel.dismissAllMessageActions()
            composerViewModel.dismissMessageActions()
        },
    )
}
