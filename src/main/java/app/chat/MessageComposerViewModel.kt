/*
 * Holds the composer's draft as Compose state and turns it into chat client calls. Changes to the
 * input report typing to the channel. Message actions from the list switch the composer into
 * thread or edit mode, and quotes and attachments build up until sent. buildNewMessage assembles
 * the draft, and sendMessage either sends it or applies its text as an edit, then clears the
 * draft.
 */
package app.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.models.MessageSelectedEvent
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.errors.LimitReached
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.cidToTypeAndId
import io.getstream.chat.android.common.state.Edit
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.common.state.ThreadReply

/**
 * The channel screen's composer over the chat client: the text being typed in [channelId] (the
 * channel sees the user typing), the picked attachments, the quoted message, the message being
 * edited and the thread written to; sends, or saves an edit.
 */
class MessageComposerViewModel(channelId: String) : ViewModel() {
    private val client = ChatClient.instance()
    /**
     * type and id come from splitting the "type:id" channel id; buildNewMessage joins them back
     * into the cid.
     */
    private val type = channelId.cidToTypeAndId().first
    private val id = channelId.cidToTypeAndId().second
    /**
     * Not Compose state, so nothing on screen redraws when it changes. It only feeds parentId in
     * buildNewMessage. sendMessage leaves it set, so later messages keep going to the same thread
     * until leaveThread.
     */
    private var threadParent: Message? = null

    var input by mutableStateOf("")
        private set
    var attachments by mutableStateOf(emptyList<Attachment>())
        private set
    var quoted by mutableStateOf<Message?>(null)
        private set
    var editing by mutableStateOf<Message?>(null)
        private set

    /**
     * toggleCommands also goes through here: "hi" becomes "/hi" and "/hi" becomes "hi", each with
     * its own typing call.
     */
    fun setMessageInput(text: String) {
        input = text
        // Every change sends a call: keystroke while text remains, stopTyping once the text is
        // cleared. Results are ignored.
        if (text.isEmpty()) client.stopTyping(type, id).enqueue {} else client.keystroke(type, id).enqueue {}
    }

    /** Commands start with "/": puts one in an empty input, or takes it out again. */
    fun toggleCommands() = setMessageInput(if (input.startsWith("/")) input.drop(1) else "/$input")

    /** Writes into the thread, or edits a message; other actions are the list's. */
    fun performMessageAction(action: MessageAction) {
        when (action) {
            is ThreadReply -> threadParent = action.message
            is Edit -> {
                // Editing loads the message's text straight into input, without a keystroke call.
                // sendMessage later sees editing set and updates the message instead of sending a
                // new one.
                editing = action.message
                input = action.message.text
            }
            else -> Unit
        }
    }

    fun leaveThread() {
        threadParent = null
    }

    fun quote(event: MessageSelectedEvent) {
        quoted = event.message
    }

    fun addSelectedAttachments(picked: List<Attachment>) {
        // Picks are appended to the list, so picking the same attachment twice lists it twice.
        attachments = attachments + picked
    }

    /** Drops the quote or the edit (and its text). */
    fun dismissMessageActions() {
        // The input is cleared only when an edit is dropped; dropping just a quote keeps the typed
        // text.
        if (editing != null) input = ""
        editing = null
        quoted = null
    }

    /** The message the input holds now. */
    fun buildNewMessage() = Message(cid = "$type:$id", text = input.trim(), attachments = attachments,
        parentId = threadParent?.id, replyMessageId = quoted?.id)

    /**
     * Sends [message] (or saves it as the edited message's new text) and clears the input; when the
     * server says the user's message limit is reached, [onLimitReached] gets the text telling them.
     */
    fun sendMessage(message: Message, onLimitReached: (String) -> Unit) {
        // The local lets Kotlin smart-cast to non-null, which the delegated editing property
        // cannot do.
        val edited = editing
        // An edit copies the edited message with only the new text, so the draft's attachments,
        // quote and thread do not apply to it.
        val call = if (edited != null) client.updateMessage(edited.copy(text = message.text)) else client.sendMessage(type, id, message, false)
        // Only a failure caused by LimitReached reaches onLimitReached; success and other errors
        // are dropped.
        call.enqueue { result -> (result.errorOrNull()?.cause as? LimitReached)?.let { onLimitReached(it.notifyText) } }
        // The draft is cleared right after the call is queued, not when it completes, so a failed
        // send does not restore it.
        input = ""
        attachments = emptyList()
        quoted = null
        editing = null
    }
}

/**
 * Returns a composer for channelId whatever modelClass asks for; the cast is unchecked.
 */
class MessageComposerViewModelFactory(private val channelId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MessageComposerViewModel(channelId) as T
}
