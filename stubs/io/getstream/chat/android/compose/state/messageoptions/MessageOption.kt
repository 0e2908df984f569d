// Stand-in for the Stream chat SDK fork's message options (stream-chat-android-compose, not served):
// what the long-press menu offers for a message, by the user's capabilities in the channel.
package io.getstream.chat.android.compose.state.messageoptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorverix.client.R
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.common.state.Blacklist
import io.getstream.chat.android.common.state.Delete
import io.getstream.chat.android.common.state.Edit
import io.getstream.chat.android.common.state.Flag
import io.getstream.chat.android.common.state.MessageAction
import io.getstream.chat.android.common.state.React
import io.getstream.chat.android.common.state.ThreadReply

class MessageOption(val title: String, val action: MessageAction)

/**
 * The reactions, then: reply in a thread (not inside one), edit and delete for the user's own
 * messages (delete for any with "delete-any-message"), flag and blacklist for others'. None for a
 * message without an id.
 */
@Composable
fun buildMessageOptions(
    message: Message,
    user: User?,
    isInThread: Boolean,
    ownCapabilities: Set<String>,
    reactionTypes: List<String>,
): List<MessageOption> {
    val mine = message.user.id == user?.id
    val can = { capability: String -> capability in ownCapabilities }
    val options = listOf(
        MessageOption(stringResource(R.string.thread_reply), ThreadReply(message)).takeIf { !isInThread && can("send-reply") },
        MessageOption(stringResource(R.string.edit), Edit(message)).takeIf { mine && can("update-own-message") },
        MessageOption(stringResource(R.string.delete), Delete(message))
            .takeIf { mine && can("delete-own-message") || can("delete-any-message") },
        MessageOption(stringResource(R.string.flag), Flag(message)).takeIf { !mine && can("flag-message") },
        MessageOption(stringResource(R.string.blacklist), Blacklist(message)).takeIf { !mine && can("flag-message") },
    )
    if (message.id.isEmpty()) return emptyList()
    val reactions = reactionTypes.takeIf { can("send-reaction") }.orEmpty().map { MessageOption(it, React(Reaction(message.id, it), message)) }
    return reactions + options.filterNotNull()
}
