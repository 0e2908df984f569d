/*
 * Declares the callbacks through which chat UI code reports user actions and channel events to a
 * host: menu openings, message presses, sends, unread totals, and channels opening or closing.
 * Three nested enums give the fixed choices passed with the settings-menu, moderation and
 * navigation callbacks.
 */
package app.chat;

import com.dorverix.client.chat.models.ChannelRole;

import io.getstream.chat.android.client.models.InvitorEntity;
import io.getstream.chat.android.client.models.Message;

import java.util.Set;

public interface ChatEventCallbacks {
    enum SettingsSection {
        EventMembershipManagement,
        ChatSettings;

        /**
         * Each enum builds its Kotlin entries list once from values(), so the entries follow
         * declaration order.
         */
        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    enum ModerationAction {
        Flag,
        Blacklist;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    enum NavigationTarget {
        /**
         * Because this enum has one constant, GotoEntity is the only action onChannelActionCalled
         * can receive.
         */
        GotoEntity;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    void onChannelMenuOpened(SettingsSection menuId, ChannelRole channelRole);
    void onPressMessage(String attachType, String attachEntityId);
    void onPressSuspiciousUserPanel(String action);
    void onPressParticipateCommunity();
    void onPressContacts();
    void onCreateCommunityPressed();
    void onSendMessageWhenLimitReached(String notifyText);
    void onSendMessageWithoutAvatar();
    void onChannelActionCalled(String channelId, InvitorEntity entity, NavigationTarget action);
    void onChatChannelListItemPressed(String channelId, InvitorEntity entity);
    void onChannelClosed(String channelId, InvitorEntity entity);
    void onSendMessage(int quickMessageIndex, boolean isFirstMessage);
    void onTotalUnreadCountChanged(int count);
    /**
     * The menuId parameter is typed SettingsSection, not ModerationAction; the moderation choice
     * travels separately.
     */
    void onChannelMessageActionCalled(String channelId, SettingsSection menuId, InvitorEntity entity, ModerationAction action, Message message);
    /**
     * muted is a boxed Boolean, so implementations may receive null as well as true or false.
     */
    void onChannelOpened(Set<String> channelCapabilities, Boolean muted);
}
