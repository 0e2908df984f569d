/*
 * Builds the messages screen body: a full-size Box holding the message list over a painted chat
 * background, with optional panels drawn on top of it. The composable invoke remembers a list
 * state and a derived layout snapshot, then wires each list callback to a private handler. Those
 * handlers take their dependencies as parameters and pass the user's action on to the messages
 * view model, the composer view model, the channel list view model or the channel's
 * ChatEventCallbacks. Which panels appear depends on channel flags and the two constructor
 * booleans, and is checked again on each recomposition.
 */
package app.chat.messages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.chat.ChannelListViewModel
import app.chat.MessageComposerViewModel
import app.chat.MessagesViewModel
import io.getstream.chat.android.compose.state.imagepreview.MessageAction
import io.getstream.chat.android.compose.state.imagepreview.MessageActionResult
import io.getstream.chat.android.compose.ui.util.rememberMessageListState
import app.chat.ChatEventCallbacks
import app.chat.models.EntityType
import app.chat.models.MessageSelectedEvent
import app.network.ChatIcons
import com.dorverix.client.chat.models.ChannelRole
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.MessageLongPressEvent
import io.getstream.chat.android.client.models.User
import java.util.Date

/**
 * Content of the messages screen: the message list with the overlay panels drawn on top of it.
 */
internal class MessagesScreenLambda(
    private val viewModel: MessagesViewModel,
    private val channel: Channel,
    private val callbacks: MessageComposerViewModel,
    private val channelListViewModel: ChannelListViewModel,
    private val isParticipatable: Boolean,
    private val showUnavailable: Boolean,
) {

    /**
     * Adapts the composer's (String) -> Unit limit-reached callback to ChatEventCallbacks, passing
     * the notice text on unchanged.
     */
    private class LimitReachedSendAdapter(private val receiver: ChatEventCallbacks) : (String) -> Unit {
        override fun invoke(notifyText: String) {
            receiver.onSendMessageWhenLimitReached(notifyText)
        }
    }

    /**
     * Called inside derivedStateOf, so the derived state records the layoutInfo read and changes
     * with it; unwrapState then returns the newest snapshot at the moment a long press arrives.
     */
    private fun readLayoutState(state: LazyListState) = state.layoutInfo

    private fun unwrapState(state: State<LazyListLayoutInfo>) = state.value

    /**
     * Only item long presses open the action menu; any other event kind is ignored. The pressed
     * item is looked up among the visible items by its position, so an item that is off screen
     * matches nothing and nothing happens.
     */
    private fun onMessageLongPress(layoutState: State<LazyListLayoutInfo>, viewModel: MessagesViewModel, messageItem: MessageLongPressEvent) {
        if (messageItem is MessageLongPressEvent.MessageItemLongPressEvent) {
            val layoutInfo = unwrapState(layoutState)
            layoutInfo.visibleItemsInfo.firstOrNull {
                it.index == messageItem.messageItem.position
            }?.let {
                // Only react when the pressed item lies completely inside the viewport
                val viewPortOffset = it.offset + it.size + layoutInfo.beforeContentPadding + layoutInfo.afterContentPadding
                // Example: offset 100, size 300 and paddings of 16 and 16 give 432, which passes
                // when viewportEndOffset is 800; an item starting at -20 is partly above the top
                // and is rejected.
                if (viewPortOffset <= layoutInfo.viewportEndOffset && it.offset >= 0) {
                    // Stores the pressed message, its interaction state and its list item on the
                    // view model, one after the other.
                    viewModel.openMessageActions(messageItem.message)
                    viewModel.setUserMessageInteractionState(messageItem.userMessageInteractionState)
                    viewModel.setMessageItem(messageItem.messageItem)
                }
            }
        }
    }

    /**
     * user.id is converted with toInt, so an id that is not numeric throws NumberFormatException
     * here.
     */
    private fun onUserClick(viewModel: MessagesViewModel, channel: Channel, user: User) {
        viewModel.chatEventCallbacks.onChannelActionCalled(
            channel.cid, InvitorEntity(EntityType.User, user.id.toInt()),
            ChatEventCallbacks.NavigationTarget.GotoEntity
        )
    }

    private fun onMessageActionSelected(
        viewModel: MessagesViewModel,
        callbacks: MessageComposerViewModel,
        actionResult: MessageActionResult?
    ) {
        // A null result or a null action does nothing; QUOTE quotes only when findMessage finds
        // the message id.
        when (actionResult?.action) {
            MessageAction.QUOTE -> {
                viewModel.findMessage(actionResult.messageId)?.let { message ->
                    callbacks.quote(MessageSelectedEvent(message))
                }
            }
            MessageAction.SHOW_IN_CHAT -> viewModel.showInChat(actionResult.messageId)
            null -> Unit
        }
    }

    private fun onSendMessage(
        channelListViewModel: ChannelListViewModel,
        viewModel: MessagesViewModel,
        callbacks: MessageComposerViewModel,
        channel: Channel,
        index: Int,
        txt: String,
    ) {
        // Anything other than exactly false sends, including null if the state allows it. Only
        // false reports onSendMessageWithoutAvatar instead.
        if (channelListViewModel.messagingAllowedState.value != false) {
            // Inside apply, this is the new message, so text and cid are set before sendMessage
            // receives it.
            Message().apply {
                text = txt
                cid = channel.cid
                callbacks.sendMessage(this, LimitReachedSendAdapter(viewModel.chatEventCallbacks))
                // After sending, a Guest membership on the local channel object becomes
                // ChannelMember; other roles and a null membership stay as they are.
                channel.membership?.let {
                    if (it.channelRole == ChannelRole.Guest)
                        it.channelRole = ChannelRole.ChannelMember
                }
                // Reports the send with the tapped quick-message index, then stamps
                // lastMessageByUserAt with the current time when the entity exists, which turns
                // off the suspicious-user panel check in invoke.
                viewModel.chatEventCallbacks.onSendMessage(index, true)
                channel.entity?.lastMessageByUserAt = Date()
            }
        } else {
            viewModel.chatEventCallbacks.onSendMessageWithoutAvatar()
        }
    }

    /**
     * Clicks on quoted messages are routed here and do nothing.
     */
    private fun noOpMessageHandler(message: Message) {
    }

    /**
     * Uses only the first attachment of one of the three invite-related types. Its extraData id is
     * turned into a string with toString, so a missing id is passed as "null".
     */
    private fun onAttachmentInvite(viewModel: MessagesViewModel, message: Message) {
        val attachment = message.attachments.firstOrNull {
            it.type == "community_invite" || it.type == "new_participant" || it.type == "new_participation_request" }
        attachment?.let { viewModel.chatEventCallbacks.onPressMessage(it.type, it.extraData["id"].toString()) }
    }

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Keyed on the current parentMessageId, so the list state belongs to whichever thread or
        // main list is shown.
        val state = rememberMessageListState(parentMessageId = viewModel.currentState.parentMessageId)
        // remember(state) builds the derived state again only when the list state object itself
        // changes.
        val layoutState = remember(state) { derivedStateOf { readLayoutState(state) } }
        val modifier = Modifier.fillMaxSize()
        Box(
            modifier = modifier,
        ) {
            MessageList(
                viewModel = viewModel,
                modifier = Modifier
                    .fillMaxSize()
                    .paint(painterResource(ChatIcons.ChatBackground), contentScale = ContentScale.FillBounds)
                    .padding(padding),
                lazyListState = state,
                onQuotedMessageClick = ::noOpMessageHandler,
                onPressMessage = { message -> onAttachmentInvite(viewModel, message) },
                onLongItemClick = { event -> onMessageLongPress(layoutState, viewModel, event) },
                onUserClick = { user -> onUserClick(viewModel, channel, user) },
                onShowInChatResult = { actionResult -> onMessageActionSelected(viewModel, callbacks, actionResult) },
                onQuickMessageClick = { index, text -> onSendMessage(channelListViewModel, viewModel, callbacks, channel, index, text) }
            )
            // Panels come after the list in the Box, so they draw over it. More than one can show
            // at once, for example showUnavailable together with a participate panel, but the two
            // participate panels exclude each other through isPrivateCommunity.
            if (channel.isSuspiciousUserChannel() && channel.entity?.lastMessageByUserAt == null)
                SuspiciousUserPanel(viewModel)
            if (isParticipatable && !channel.isPrivateCommunity)
                ParticipateNonPrivateCommunityPanel(viewModel)
            if (isParticipatable && channel.isPrivateCommunity)
                ParticipatePrivateCommunityPanel(viewModel, channelListViewModel)
            if (showUnavailable)
                CommunityUnavailablePanel()
        }
    }
}
