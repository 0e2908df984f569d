/*
 * Collects sets of pending message actions and turns a Flag or Blacklist choice into a
 * chat-settings moderation callback for the view model's current channel. The callback receives
 * the channel's cid, its entity and the affected message. Once each action is reported, it is
 * dismissed through the view model.
 */
package app.chat.messages

import app.chat.ChatEventCallbacks.ModerationAction
import app.chat.ChatEventCallbacks.SettingsSection
import app.chat.MessagesViewModel
import io.getstream.chat.android.common.state.Blacklist
import io.getstream.chat.android.common.state.Flag
import io.getstream.chat.android.common.state.MessageAction
import kotlinx.coroutines.flow.FlowCollector

internal class ChatSettingsUpdater(
    private val viewModel: MessagesViewModel,
) : FlowCollector<Set<MessageAction>> {

    /**
     * Only the first Flag and the first Blacklist in the set are applied; any others
     * are ignored, and an empty set does nothing.
     */
    override suspend fun emit(value: Set<MessageAction>) {
        value.filterIsInstance<Flag>()
            .firstOrNull()
            ?.also {
                viewModel.chatEventCallbacks.onChannelMessageActionCalled(
                    viewModel.channel.cid,
                    SettingsSection.ChatSettings,
                    viewModel.channel.entity,
                    ModerationAction.Flag,
                    it.message
                )
                // Dismissal comes after the callback, so the callback runs while the action is
                // still pending.
                viewModel.dismissMessageAction(it)
            }

        // Flag is checked first, so when a set holds both kinds, the flag callback and its
        // dismissal run before the blacklist ones.
        value.filterIsInstance<Blacklist>()
            .firstOrNull()
            ?.also {
                viewModel.chatEventCallbacks.onChannelMessageActionCalled(
                    viewModel.channel.cid,
                    SettingsSection.ChatSettings,
                    viewModel.channel.entity,
                    ModerationAction.Blacklist,
                    it.message
                )
                viewModel.dismissMessageAction(it)
            }
    }
}
