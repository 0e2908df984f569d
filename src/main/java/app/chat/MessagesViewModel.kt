/*
 * View model behind the channel screen's message list. A coroutine collects the chat client's
 * state for one channel into the channel property and notes when someone else posts a new
 * top-level message. List states are rebuilt from that channel on every read. Each holds either
 * the top-level messages or an open thread's parent with its replies, filtered for deleted
 * messages, cut to the current limit and ordered newest first, with footer flags. Menu actions
 * either act at once through the client or wait in messageActions until they are dismissed.
 */
package app.chat

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dorverix.client.R
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.utils.cidToTypeAndId
import io.getstream.chat.android.common.state.Blacklist
import io.getstream.chat.android.common.state.Delete
import io.getstream.chat.android.common.state.DeletedMessageVisibility
import io.getstream.chat.android.common.state.Flag
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.common.state.MessageFooterVisibility
import io.getstream.chat.android.common.state.React
import io.getstream.chat.android.common.state.Resend
import io.getstream.chat.android.common.state.ThreadReply
import io.getstream.chat.android.compose.state.messages.ChannelHeaderState
import io.getstream.chat.android.compose.state.messages.MessageItemState
import io.getstream.chat.android.compose.state.messages.MessageListState
import io.getstream.chat.android.compose.state.messages.SelectedMessageOptionsState
import io.getstream.chat.android.compose.state.messages.SelectedMessageState
import io.getstream.chat.android.compose.state.messages.UserMessageInteractionState
import io.getstream.chat.android.offline.extensions.state
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The channel screen's list over the chat client: the channel [channelId] ("type:id") as the
 * connected user sees it, its messages newest first (the latest [messageLimit], more as the list
 * reaches its top), the open thread, the selected message and where it was pressed, the message
 * actions waiting for the user (delete) or the host (flag, blacklist), and the member panels'
 * actions; what the host must know goes to [chatEventCallbacks].
 */
class MessagesViewModel(
    private val channelId: String,
    private val messageLimit: Int,
    private val deletedMessageVisibility: DeletedMessageVisibility,
    private val messageFooterVisibility: MessageFooterVisibility,
    val chatEventCallbacks: ChatEventCallbacks,
    /** the reactions the message menu offers */
    val reactionTypes: List<String>,
) : ViewModel() {
    private val client = ChatClient.instance()
    /**
     * type and id come from splitting the "type:id" channel id with cidToTypeAndId.
     */
    private val type = channelId.cidToTypeAndId().first
    private val id = channelId.cidToTypeAndId().second
    /**
     * The client's state for this channel. The first value of channel and every later update both
     * come from it.
     */
    private val channelState = client.state.channel(type, id)
    /**
     * How many messages listState keeps. It starts at messageLimit and grows by messageLimit on
     * each loadOlderMessages, for example 20, then 40, then 60. As Compose state, any change
     * rebuilds the list.
     */
    private var limit by mutableIntStateOf(messageLimit)
    private var threadParent by mutableStateOf<Message?>(null)
    /**
     * The open overlay, or null when there is none; every list state carries it.
     */
    private var selected by mutableStateOf<SelectedMessageState?>(null)
    /**
     * Set by the collector in init for a new top-level message from someone else, and cleared by
     * clearNewMessageState; every list state carries it.
     */
    private var newMessage by mutableStateOf<Message?>(null)

    /** The channel as the server holds it now (empty until the server has it). */
    var channel by mutableStateOf(channelState.toChannel() ?: Channel(type, id))
        private set

    val currentUser: StateFlow<io.getstream.chat.android.client.models.User?> = client.clientState.user

    /** The long-pressed message's item and where it was pressed; kept after the menu closes, for its fade-out. */
    var selectedMessageItemState by mutableStateOf<MessageItemState?>(null)
        private set
    private var interaction by mutableStateOf(UserMessageInteractionState())
    val userMessageInteractionState get() = interaction

    /**
     * Pending Delete, Flag and Blacklist actions. It is a set, so an equal action added twice is
     * kept once.
     */
    private val actions = MutableStateFlow<Set<MessageAction>>(emptySet())
    val messageActions: StateFlow<Set<MessageAction>> = actions

    val memberActions = MemberActions()

    init {
        viewModelScope.launch {
            // A null value from the channel state is skipped, so channel keeps its last value.
            channelState.channelData.collect { next ->
                next ?: return@collect
                val newest = next.messages.lastOrNull { it.parentId == null }
                // The newest top-level message counts as new only if another user sent it and its
                // id differs from the newest top-level message in the old channel, so this check
                // must run before channel is replaced below. For example, if another user posts m2
                // after m1, m2 is set. A new thread reply changes nothing, because replies are
                // skipped.
                if (newest != null && newest.user.id != me() && newest.id != channel.messages.lastOrNull { it.parentId == null }?.id) {
                    newMessage = newest
                }
                channel = next
            }
        }
    }

    /** The channel's messages, without thread replies. */
    val messagesState: MessageListState
        get() = listState(channel.messages.filter { it.parentId == null }, null)

    /** The open thread (its first message and the replies), or else the channel's messages. */
    val currentState: MessageListState
        get() = threadParent?.let { parent -> listState(listOf(parent) + channel.messages.filter { it.parentId == parent.id }, parent.id) }
            ?: messagesState

    /**
     * With a thread open, currentState lists the parent and then its replies, and listState
     * reverses them. A parent with replies r1 and r2 therefore shows r2, r1, parent. leaveThread
     * falls back to messagesState.
     */
    val isInThread get() = threadParent != null

    val headerState get() = threadParent?.let { ChannelHeaderState.Custom(it) } ?: ChannelHeaderState.Default

    /**
     * Members whose user id is in channel.typing, minus the connected user.
     */
    val typingUsers get() = channel.members.filter { it.user.id in channel.typing && it.user.id != me() }

    val ownCapabilities get() = channel.ownCapabilities

    fun openMessageThread(message: Message) {
        // The menu is closed first, so it does not stay open over the thread.
        dismissPopup()
        threadParent = message
    }

    fun leaveThread() {
        threadParent = null
    }

    /** Opens [message]'s menu. */
    fun openMessageActions(message: Message) {
        // Replaces any open overlay with this message's options.
        selected = SelectedMessageOptionsState(message)
    }

    /** The menu lists every reaction, so "more reactions" opens it again. */
    fun showMessageReactions(message: Message) = openMessageActions(message)

    fun setMessageItem(item: MessageItemState) {
        selectedMessageItemState = item
    }

    fun setUserMessageInteractionState(state: UserMessageInteractionState) {
        interaction = state
    }

    fun isOverlayShowing() = selected != null

    /** Shows [next] over the list instead of the current overlay; null closes it. */
    fun dismissOverlay(next: SelectedMessageState?) {
        selected = next
    }

    fun dismissPopup() = dismissOverlay(null)

    /** Closes the menu and acts: opens the thread, reacts, resends, or keeps the action for its dialog or the host. */
    fun performMessageAction(action: MessageAction) {
        // Every action closes the menu first, including the ones kept for later.
        dismissPopup()
        // ThreadReply goes through openMessageThread. Delete, Flag and Blacklist are only
        // recorded. Resend's result is ignored, and other actions do nothing here.
        when (action) {
            is ThreadReply -> openMessageThread(action.message)
            is React -> onReactionPicked(action.reaction)
            is Resend -> client.sendMessage(type, id, action.message, true).enqueue {}
            is Delete, is Flag, is Blacklist -> actions.update { it + action }
            else -> Unit
        }
    }

    /**
     * Removes an equal action; if it is missing, the set stays as it is.
     */
    fun dismissMessageAction(action: MessageAction) = actions.update { it - action }

    fun dismissAllMessageActions() {
        actions.value = emptySet()
    }

    fun deleteMessage(message: Message, hard: Boolean = false) {
        // Pending Delete actions for this message id are dropped before the call, so they are gone
        // whether or not the delete succeeds.
        actions.update { set -> set.filterNot { it is Delete && it.message.id == message.id }.toSet() }
        client.deleteMessage(message.id, hard).enqueue {}
    }

    fun onReactionPicked(reaction: Reaction) = client.sendReaction(reaction).enqueue {}

    fun findMessage(messageId: String) = channel.messages.find { it.id == messageId }

    /** Shows the channel's messages (leaving a thread) so that [messageId] is among them. */
    fun showInChat(messageId: String) {
        // Leaves the thread when the message is not one of its replies. That includes a message
        // that is not found and the parent itself, since a top-level parent has no parentId.
        // Outside a thread, nothing changes.
        if (threadParent != null && findMessage(messageId)?.parentId != threadParent?.id) leaveThread()
    }

    fun loadOlderMessages() {
        // Once the state reports the end of messages, the limit stops growing.
        if (!currentState.endOfMessages) limit += messageLimit
    }

    /** Marks the newest message the user has seen read. */
    fun updateLastSeenMessage(message: Message) {
        // Skips the call when the connected user's read entry already holds this message id, and
        // for the user's own messages.
        if (channel.read[me()] != message.id && message.user.id != me()) {
            client.markMessageRead(type, id, message.id, message.serverMessageId).enqueue {}
        }
    }

    fun clearNewMessageState() {
        newMessage = null
    }

    /** The connected user leaves the channel. */
    fun leaveChannel() = client.removeMembers(type, id, listOfNotNull(me())).enqueue {}

    /**
     * Null when no user is connected. Then no message counts as the user's own, and leaveChannel
     * passes an empty member list.
     */
    private fun me() = client.getCurrentUser()?.id

    private fun listState(messages: List<Message>, parentId: String?): MessageListState {
        // Deleted messages stay unless the visibility is ALWAYS_HIDDEN; a null deletedAt means the
        // message is not deleted.
        val shown = messages.filter { it.deletedAt == null || deletedMessageVisibility != DeletedMessageVisibility.ALWAYS_HIDDEN }
        // Keeps the newest limit messages and reverses them, so index 0 is the newest. For
        // example, with 30 messages and a limit of 20, messages 11 to 30 remain, with 30 first.
        val newestFirst = shown.takeLast(limit).asReversed()
        // Each item gets the message, whether the connected user sent it, its index, and a footer
        // flag. The flag is judged against the item before it, which is the next newer message;
        // the newest item has none.
        val items = newestFirst.mapIndexed { i, m -> MessageItemState(m, m.user.id == me(), i, footer(m, newestFirst.getOrNull(i - 1))) }
        // The last argument is true once every shown message fits within limit. For example, 30
        // shown with a limit of 20 gives false, so loadOlderMessages raises the limit to 40, which
        // then gives true.
        return MessageListState(false, items, parentId, selected, newMessage, shown.size <= limit)
    }

    /** A footer shows unless the sender's next message follows within the visibility's time. */
    private fun footer(message: Message, next: Message?): Boolean {
        // The cast expects the WithTimeDifference variant of the footer visibility, whose window
        // in milliseconds this reads.
        val within = (messageFooterVisibility as MessageFooterVisibility.WithTimeDifference).timeDifferenceMillis
        // A missing newer message makes the gap Long.MAX_VALUE, and a missing date counts as 0.
        val gap = (next?.createdAt?.time ?: Long.MAX_VALUE) - (message.createdAt?.time ?: 0)
        // For example, take a 60000 ms window and two messages by one sender 30000 ms apart: the
        // older message gets no footer and the newer one keeps it. A different sender or a 90000
        // ms gap shows both footers.
        return next?.user?.id != message.user.id || gap > within
    }

    /** The join and suspicious-user panels' buttons, reported to the host. */
    inner class MemberActions {
        /**
         * As an inner class it reaches the outer chatEventCallbacks; each button only reports to
         * the host.
         */
        fun requestJoin() = chatEventCallbacks.onPressParticipateCommunity()

        fun respond(action: String) = chatEventCallbacks.onPressSuspiciousUserPanel(action)
    }
}

/** Makes the [MessagesViewModel] of [channelId]; the stand-in's messages have no dates to separate and no system messages. */
class MessagesViewModelFactory(
    private val context: Context,
    private val channelId: String,
    @Suppress("UNUSED_PARAMETER") rootViewModel: ChannelListViewModel,
    @Suppress("UNUSED_PARAMETER") enforceUniqueReactions: Boolean,
    private val messageLimit: Int,
    @Suppress("UNUSED_PARAMETER") showDateSeparators: Boolean,
    @Suppress("UNUSED_PARAMETER") showSystemMessages: Boolean,
    private val deletedMessageVisibility: DeletedMessageVisibility,
    private val messageFooterVisibility: MessageFooterVisibility,
    private val chatEvents: ChatEventCallbacks,
) : ViewModelProvider.Factory {
    /**
     * Reaction types are read from the reactionTypes string array each time a view model is made;
     * the other arguments pass straight through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MessagesViewModel(
        channelId, messageLimit, deletedMessageVisibility, messageFooterVisibility, chatEvents,
        context.resources.getStringArray(R.array.reactionTypes).toList(),
    ) as T
}
