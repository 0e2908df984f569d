/*
 * Implements ChatEventCallbacks so that every handler does nothing but write one log line naming
 * the callback and, in most cases, its arguments. As a Kotlin object there is one shared instance,
 * and the only state it holds is its logger. Handlers keep no record of earlier calls, so they can
 * be invoked in any order and any number of times without changing later behaviour.
 */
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
     * Created once, when the object is first accessed, and then shared by every handler below.
     */
    private val logger = AppLog.getLogger("NoOpRTCViewEventEmitterDelegate")

    override fun onSendMessage(count: Int, flag: Boolean) {
        // Each handler passes a format string with one %s per value, followed by the values in the
        // same order as their placeholders.
        logger.log("onSendMessage(%s, %s)", count, flag)
    }

    override fun onPressMessage(messageId: String?, attachEntityId: String) {
        logger.log("onPressMessage(%s, %s)", messageId, attachEntityId)
    }

    override fun onSendMessageWhenLimitReached(notifyText: String) {
        logger.log("onSendMessageWhenLimitReached(%s)", notifyText)
    }

    override fun onPressParticipateCommunity() {
        logger.log("onPressParticipateCommutity")
    }

    override fun onChannelOpened(channelCapabilities: Set<String>, flag: Boolean?) {
        logger.log("onChannelOpened(%s, %s)", channelCapabilities, flag)
    }

    override fun onPressContacts() {
        logger.log("onPressContacts()")
    }

    override fun onPressSuspiciousUserPanel(action: String) {
        logger.log("onPressSuspiciousUserPanel(%s)", action)
    }

    override fun onChatChannelListItemPressed(channelId: String, entity: InvitorEntity?) {
        logger.log("onChatChannelListItemPressed(%s, %s)", channelId, entity)
    }

    override fun onChannelMessageActionCalled(
        channelId: String,
        menuId: ChatEventCallbacks.SettingsSection,
        entity: InvitorEntity?,
        action: ChatEventCallbacks.ModerationAction,
        message: Message
    ) {
        // For the action, only its name property is written, while the other four values, the
        // message included, are passed as they are.
        logger.log("onChannelMessageActionCalled(%s, %s, %s, %s, %s)", channelId, menuId, entity, action.name, message)
    }

    override fun onTotalUnreadCountChanged(count: Int) {
        logger.log("onTotalUnreadCountChanged(%s)", count)
    }

    override fun onChannelActionCalled(
        channelId: String,
        entity: InvitorEntity?,
        action: ChatEventCallbacks.NavigationTarget
    ) {
        logger.log("onChannelActionCalled(%s, %s, %s)", channelId, entity, action.name)
    }

    override fun onSendMessageWithoutAvatar() {
        logger.log("onSendMessageWithoutAvatar")
    }

    override fun onChannelClosed(channelId: String, entity: InvitorEntity?) {
        // Only the channel id is written; the entity argument is received but not logged.
        logger.log("onChannelClosed(%s)", channelId)
    }

    override fun onChannelMenuOpened(menuId: ChatEventCallbacks.SettingsSection, channelRole: ChannelRole) {
        // Only the menu id is written; the channel role argument is not logged.
        logger.log("onChannelMenuOpened(%s)", menuId)
    }

    override fun onCreateCommunityPressed() {
        logger.log("onCreateCommunityPressed()")
    }
}
