package app.chat.messages

import app.chat.ChatEventCallbacks.ModerationAction
import app.chat.ChatEventCallbacks.SettingsSection
import app.chat.MessagesViewModel
import io.getstream.chat.android.common.state.Blacklist as BlacklistOption
import io.getstream.chat.android.common.state.Flag as FlagOption
import io.getstream.chat.android.common.state.MessageAction as SettingsOption
import kotlinx.coroutines.flow.FlowCollector

internal class ChatSettingsUpdater(
    private val viewModel: MessagesViewModel,
) : FlowCollector<Set<SettingsOption>> {

    /**
     * Only the first FlagOption and the first BlacklistOption in the set are applied; any others
     * are ignored, and an empty set does nothing.
     */
    override suspend fun emit(value: Set<SettingsOption>) {
        value.filterIsInstance<FlagOption>()
            .firstOrNull()
            ?.also {
                // The moderation event is reported before the setting is stored, and a flag is
                // always handled before a blacklist.
                viewModel.chatEventCallbacks.onChannelMessageActionCalled(
                    viewModel.channel.cid,
                    SettingsSection.ChatSettings,
                    viewModel.channel.entity,
                    ModerationAction.Flag,
                    it.message
                )
                viewModel.dismissMessageAction(it)
            }

        value.filterIsInstance<BlacklistOption>()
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
