package app.chat

import com.dorverix.client.chat.models.ChannelRole
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Message
import app.logging.AppLog

/**
 * [ChatEventCallbacks] that does nothing but log each event it receives.
 */
object NoOpRtcViewEventEmitterDelegate : ChatEventCallbacks {

    /**
     * Every override here only logs its arguments. None forwards the event or changes any state,
     * so any callback can be answered without side effects.
     */
    private val logger = AppLog.getLogger("NoOpRTCViewEventEmitterDelegate")

    override fun setPinned(count: Int, flag: Boolean) {
        logger.log("onSendMessage(%s, %s)", count, flag)
    }

    override fun updateChannelName(messageId: String?, attachEntityId: String) {
        logger.log("onPressMessage(%s, %s)", messageId, attachEntityId)
    }

    override fun leaveChannel(notifyText: String) {
        logger.log("onSendMessageWhenLimitReached(%s)", notifyText)
    }

    override fun refresh() {
        logger.log("onPressParticipateCommutity")
    }

    override fun applyMemberSelection(channelCapabilities: Set<String>, flag: Boolean?) {
        logger.log("onChannelOpened(%s, %s)", channelCapabilities, flag)
    }

    override fun dismiss() {
        logger.log("onPressContacts()")
    }

    override fun openChannel(action: String) {
        logger.log("onPressSuspiciousUserPanel(%s)", action)
    }

    override fun showEntityDetails(channelId: String, entity: InvitorEntity?) {
        logger.log("onChatChannelListItemPressed(%s, %s)", channelId, entity)
    }

    override fun handleMessageAction(
        channelId: String,
        menuId: ChatEventCallbacks.SettingsSection,
        entity: InvitorEntity?,
        action: ChatEventCallbacks.ModerationAction,
        message: Message
    ) {
        // The action is logged by its enum name, while the message is logged through its own
        // string form.
        logger.log("onChannelMessageActionCalled(%s, %s, %s, %s, %s)", channelId, menuId, entity, action.name, message)
    }

    override fun scrollToPosition(count: Int) {
        logger.log("onTotalUnreadCountChanged(%s)", count)
    }

    override fun navigateTo(
        channelId: String,
        entity: InvitorEntity?,
        action: ChatEventCallbacks.NavigationTarget
    ) {
        logger.log("onChannelActionCalled(%s, %s, %s)", channelId, entity, action.name)
    }

    override fun clearSelection() {
        logger.log("onSendMessageWithoutAvatar")
    }

    override fun requestMembership(channelId: String, entity: InvitorEntity?) {
        // Only channelId is logged; the entity argument is ignored.
        logger.log("onChannelClosed(%s)", channelId)
    }

    override fun openSettings(menuId: ChatEventCallbacks.SettingsSection, channelRole: ChannelRole) {
        // Only menuId is logged; channelRole is ignored.
        logger.log("onChannelMenuOpened(%s)", menuId)
    }

    override fun onBackPressed() {
        logger.log("onCreateCommunityPressed()")
    }
}
