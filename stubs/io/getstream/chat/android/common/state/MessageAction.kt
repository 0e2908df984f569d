// Stand-in for the Stream chat SDK's message actions and list settings (ui-common state, not served),
// with the fork's Blacklist.
package io.getstream.chat.android.common.state

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction

/**
 * The Stream SDK also has Reply, Copy and Pin actions, which this hierarchy lacks.
 */
sealed class MessageAction {
    abstract val message: Message
}

data class ThreadReply(override val message: Message) : MessageAction()

data class Edit(override val message: Message) : MessageAction()

data class Resend(override val message: Message) : MessageAction()

data class Delete(override val message: Message) : MessageAction()

data class Flag(override val message: Message) : MessageAction()

/** The fork's: the user blacklists the message's sender. */
data class Blacklist(override val message: Message) : MessageAction()

data class React(val reaction: Reaction, override val message: Message) : MessageAction()

/**
 * The Stream SDK also has ALWAYS_VISIBLE and VISIBLE_FOR_CURRENT_USER.
 */
enum class DeletedMessageVisibility { ALWAYS_HIDDEN }

sealed class MessageFooterVisibility {
    /** A message's footer shows unless its sender's next message follows within [timeDifferenceMillis]. */
    class WithTimeDifference(val timeDifferenceMillis: Long = 60_000) : MessageFooterVisibility()
}

/** What the user may do with a message that failed moderation. */
sealed class ModerationOption

object DeleteMessage : ModerationOption()

object EditMessage : ModerationOption()

object SendAnyway : ModerationOption()
