package app.chat;

import com.dorverix.client.chat.models.ChannelRole;

import io.getstream.chat.android.client.models.InvitorEntity;
import io.getstream.chat.android.client.models.Message;

import java.util.Set;

/**
 * All methods return void, so nothing reports a result back to the caller through this interface.
 */
public interface ChatEventCallbacks {
    enum SettingsSection {
        EventMembershipManagement,
        ChatSettings;

        /**
         * Built from values(), so entries follow declaration order; reordering the constants
         * changes that order.
         */
        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    enum ModerationAction {
        Flag,
        Blacklist;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    enum NavigationTarget {
        GotoEntity;

        private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
    void openSettings(SettingsSection section, ChannelRole channelRole);
    void updateChannelName(String name, String channelName);
    void openChannel(String channelId);
    void refresh();
    void dismiss();
    void onBackPressed();
    void leaveChannel(String channelId);
    void clearSelection();
    void navigateTo(String selectedMessageId, InvitorEntity entity, NavigationTarget navigationTarget);
    void showEntityDetails(String key, InvitorEntity entity);
    void requestMembership(String invitation, InvitorEntity entity);
    void setPinned(int memberLength, boolean isEvent);
    void scrollToPosition(int position);
    /**
     * The action parameter is typed SettingsSection, not ModerationAction; the moderation choice
     * travels separately.
     */
    void handleMessageAction(String messageId, SettingsSection action, InvitorEntity entity, ModerationAction moderationAction, Message thread);
    void applyMemberSelection(Set<String> selection, Boolean isEvent);
}
