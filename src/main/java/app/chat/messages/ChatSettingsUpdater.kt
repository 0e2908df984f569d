package app.chat.messages

import app.chat.ChatEventCallbacks.ModerationAction
import app.chat.ChatEventCallbacks.SettingsSection
import chatstate.BlacklistOption
import chatstate.FlagOption
import chatstate.SettingsOption
import chatviewmodel.MessagesViewModel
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
                viewModel.channelEvents.handleMessageAction(
                    viewModel.channel.cid,
                    SettingsSection.ChatSettings,
                    viewModel.channel.entity,
                    ModerationAction.Flag,
                    it.message
                )
                viewModel.updateSetting(it)
            }

        value.filterIsInstance<BlacklistOption>()
            .firstOrNull()
            ?.also {
                viewModel.channelEvents.handleMessageAction(
                    viewModel.channel.cid,
                    SettingsSection.ChatSettings,
                    viewModel.channel.entity,
                    ModerationAction.Blacklist,
                    it.message
                )
                viewModel.updateSetting(it)
            }
    }
}
