/*
 * Turns chat UI callbacks into named events that are sent to React Native JavaScript for one
 * native view. Each override builds a WritableMap payload and hands it to a shared sender, which
 * calls RCTEventEmitter.receiveEvent with the view tag. Invitor entities become a nested map of
 * entityType serverName and entityId. Nullable inputs are either left out of the payload or
 * written as null, depending on the method. The event names and keys are the contract the JS side
 * listens for.
 */
package app.chat

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dorverix.client.chat.models.ChannelRole
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Message

/**
 * viewTag ties every event to the React view that created this emitter, so JS handlers attached to
 * that view receive them.
 */
class ChatEventEmitter(context: ReactContext, private val viewTag: Int) : ChatEventCallbacks {

    /**
     * The JS module is fetched once when the emitter is constructed and reused for every event.
     */
    private val jsModule = context.getJSModule(RCTEventEmitter::class.java)

    // Helper sender
    private val eventSender: (String, WritableMap) -> Unit = { event, payload ->
        emitEvent(jsModule, viewTag, event, payload)
    }

    /**
     * The parameters shadow the class fields of the same names, and the sender lambda passes the
     * fields in.
     */
    private fun emitEvent(jsModule: RCTEventEmitter, viewTag: Int, eventName: String, payload: WritableMap) {
        jsModule.receiveEvent(viewTag, eventName, payload)
    }

    override fun onChannelActionCalled(
        channelId: String,
        entity: InvitorEntity?,
        action: ChatEventCallbacks.NavigationTarget
    ) {
        // When entity is null, the "entity" key is left out of the payload entirely rather than
        // set to null.
        eventSender("onChannelActionCalled", Arguments.createMap().apply {
            putString("channelId", channelId)
            entity?.let {
                putMap("entity", Arguments.createMap().apply {
                    putString("entityType", it.entityType.serverName)
                    putInt("entityId", it.entityId)
                })
            }
            // The enum constant's name is sent, so renaming a NavigationTarget constant changes
            // the string JS receives.
            putString("action", action.name)
        })
    }

    override fun onPressParticipateCommunity() {
        // JS listeners must match this event name string character for character, as with every
        // name passed to eventSender.
        eventSender("onPressParticipateCommutity", Arguments.createMap())
    }

    override fun onCreateCommunityPressed() {
        eventSender("onCreateCommunityPressed", Arguments.createMap())
    }

    override fun onPressContacts() {
        eventSender("onPressContacts", Arguments.createMap())
    }

    override fun onChannelMenuOpened(
        menuId: ChatEventCallbacks.SettingsSection,
        channelRole: ChannelRole
    ) {
        eventSender("onChannelMenuOpened", Arguments.createMap().apply {
            putString("menuId", menuId.name)
            // The role is sent as its toString form, while menuId is sent as its enum name.
            putString("channelRole", channelRole.toString())
        })
    }

    override fun onChannelMessageActionCalled(
        channelId: String,
        menuId: ChatEventCallbacks.SettingsSection,
        entity: InvitorEntity?,
        action: ChatEventCallbacks.ModerationAction,
        message: Message
    ) {
        eventSender("onChannelMessageActionCalled", Arguments.createMap().apply {
            putString("channelId", channelId)
            putString("menuId", menuId.name)
            entity?.let {
                putMap("entity", Arguments.createMap().apply {
                    putString("entityType", it.entityType.serverName)
                    putInt("entityId", it.entityId)
                })
            }
            putString("action", action.name)
            // Only three message fields cross the bridge, and senderId is read from the message's
            // user.
            putMap("message", Arguments.createMap().apply {
                putString("id", message.id)
                putString("serverMessageId", message.serverMessageId)
                putString("senderId", message.user.id)
            })
        })
    }

    override fun onSendMessageWithoutAvatar() {
        eventSender("onSendMessageWithoutAvatar", Arguments.createMap())
    }

    override fun onSendMessage(
        quickMessageIndex: Int,
        isFirstMessage: Boolean
    ) {
        eventSender("onSendMessage", Arguments.createMap().apply {
            putInt("quickMessageIndex", quickMessageIndex)
            putBoolean("isFirstMessage", isFirstMessage)
        })
    }

    override fun onPressMessage(
        attachType: String?,
        attachEntityId: String
    ) {
        eventSender("onPressMessage", Arguments.createMap().apply {
            // attachType is passed even when it is null, so the key is present with a null value,
            // unlike the omitted entity keys elsewhere.
            putString("attachType", attachType)
            putString("attachEntityId", attachEntityId)
        })
    }

    override fun onChannelOpened(channelCapabilities: Set<String>, muted: Boolean?) {
        eventSender("onChannelOpened", Arguments.createMap().apply {
            // The set is copied into a list to become a JS array, and the element order follows
            // the set's iteration order.
            putArray("channelCapabilities", Arguments.fromList(channelCapabilities.toList()))
            // When muted is null, the key is omitted, so JS sees it as undefined rather than
            // false.
            muted?.let {
                putBoolean("muted", it)
            }
        })
    }

    override fun onSendMessageWhenLimitReached(notifyText: String) {
        eventSender("onSendMessageWhenLimitReached", Arguments.createMap().apply {
            // The text is forwarded unchanged for the JS side to show or handle.
            putString("notifyText", notifyText)
        })
    }

    override fun onPressSuspiciousUserPanel(action: String) {
        eventSender("onPressSuspiciousUserPanel", Arguments.createMap().apply {
            putString("action", action)
        })
    }

    override fun onChannelClosed(
        channelId: String,
        entity: InvitorEntity?
    ) {
        // The payload has the same shape as onChannelActionCalled's but without an action key.
        eventSender("onChannelClosed", Arguments.createMap().apply {
            putString("channelId", channelId)
            entity?.let {
                putMap("entity", Arguments.createMap().apply {
                    putString("entityType", it.entityType.serverName)
                    putInt("entityId", it.entityId)
                })
            }
        })
    }

    override fun onTotalUnreadCountChanged(count: Int) {
        eventSender("onTotalUnreadCountChanged", Arguments.createMap().apply {
            // The count is sent as given, with no check on its range.
            putInt("count", count)
        })
    }

    override fun onChatChannelListItemPressed(
        channelId: String,
        entity: InvitorEntity?
    ) {
        eventSender("onChatChannelListItemPressed", Arguments.createMap().apply {
            putString("channelId", channelId)
            entity?.let {
                putMap("entity", Arguments.createMap().apply {
                    putString("entityType", it.entityType.serverName)
                    putInt("entityId", it.entityId)
                    // Channel list presses carry two extra entity fields that the other entity
                    // payloads do not include.
                    putBoolean("inactive", it.inactive)
                    // The string template always yields text, so a null value arrives in JS as the
                    // string "null" and any other value arrives as its toString form.
                    putString("lastMessageByUserAt", "${it.lastMessageByUserAt}")
                })
            }
        })
    }
}
