/*
 * Registers ChatChannelView with React Native under the same name, creates one view for each JS
 * instance, and declares the bubbling events the view can raise, from channel open and close
 * through message sending to panel presses. Each ReactProp setter hands its value straight to the
 * matching setter on the view. How props are ordered, and what they cause, is therefore up to the
 * view itself.
 */
package com.dorverix.client.chat

import app.chat.ChatChannelView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import kotlin.collections.mapOf

class ChatChannelViewManager : SimpleViewManager<ChatChannelView>() {
  override fun getName(): String {
    return "ChatChannelView"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): ChatChannelView {
    return ChatChannelView(reactContext)
  }

  /**
   * Events are matched by exact string, including onPressParticipateCommutity as spelled here.
   * Renaming one means changing the view's dispatch and the JS prop as well.
   */
  override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
    return mapOf(
      "onChannelOpened" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onChannelOpened"
        )
      ),
      "onChannelClosed" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onChannelClosed"
        )
      ),
      "onChannelMenuOpened" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onChannelMenuOpened"
        )
      ),
      "onChannelMessageActionCalled" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onChannelMessageActionCalled"
        )
      ),
      "onChannelActionCalled" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onChannelActionCalled"
        )
      ),
      "onPressMessage" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onPressMessage"
        )
      ),
      "onSendMessage" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onSendMessage"
        )
      ),
      "onSendMessageWithoutAvatar" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onSendMessageWithoutAvatar"
        )
      ),
      "onSendMessageWhenLimitReached" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onSendMessageWhenLimitReached"
        )
      ),
      "onPressParticipateCommutity" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onPressParticipateCommutity"
        )
      ),
      "onPressSuspiciousUserPanel" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onPressSuspiciousUserPanel"
        )
      ),
    )
  }

  @ReactProp(name = "channelId")
  fun setChannelId(
    view: ChatChannelView,
    channelId: String?
  ) {
    // Null reaches the view both when JS passes null and when it drops the prop.
    view.setChannelId(channelId)
  }

  @ReactProp(name = "connected")
  fun setConnected(
    view: ChatChannelView,
    connected: Boolean
  ) {
    view.setConnected(connected)
  }

  @ReactProp(name = "accessRequestCount")
  fun setAccessRequestCount(view: ChatChannelView, value: Int) {
    // A removed Int prop arrives as 0, the ReactProp default, so 0 here covers both an unset value
    // and a real zero; the same holds for the Int setters below.
    view.setAccessRequestCount(value)
  }

  @ReactProp(name = "communityViewerMembership")
  fun setCommunityViewerMembershipValue(view: ChatChannelView, value: Int) {
    view.setCommunityViewerMembershipValue(value)
  }

  @ReactProp(name = "communityMembersCount")
  fun setCommunityMembersCountValue(view: ChatChannelView, value: Int) {
    view.setCommunityMembersCountValue(value)
  }

  @ReactProp(name = "isMessageSendingEnabled")
  fun setIsMessageSendingEnabled(view: ChatChannelView, value: Boolean) {
    // A removed Boolean prop arrives as false, which would leave sending disabled.
    view.setIsMessageSendingEnabled(value)
  }

  @ReactProp(name = "eventParticipationState")
  fun setEventParticipationState(view: ChatChannelView, value: Int) {
    // Passed through as a raw Int; the view decides what each value means.
    view.setEventParticipationState(value)
  }
}
