/*
 * Registers the native ChatChannelListView as a React Native component of the same name, creates
 * one view for each JS instance, and declares the four bubbling events the view may send. The
 * single connected prop is passed straight through to the view.
 */
package com.dorverix.client.chat

import app.chat.ChatChannelListView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import kotlin.collections.mapOf

class ChatChannelListViewManager : SimpleViewManager<ChatChannelListView>() {
  override fun getName(): String {
    return "ChatChannelListView"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): ChatChannelListView {
    return ChatChannelListView(reactContext)
  }

  /**
   * Each entry maps a native event name to the JS prop that receives it in the bubble phase. The
   * names must match both the events the view dispatches and the props the JS side declares.
   */
  override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
    return mapOf(
      "onChatChannelListItemPressed" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onChatChannelListItemPressed"
        )
      ),
      "onCreateCommunityPressed" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onCreateCommunityPressed"
        )
      ),
      "onPressContacts" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onPressContacts"
        )
      ),
      "onTotalUnreadCountChanged" to mapOf(
        "phasedRegistrationNames" to mapOf(
          "bubbled" to "onTotalUnreadCountChanged"
        )
      ),
    )
  }

  @ReactProp(name = "connected")
  fun setConnected(
    view: ChatChannelListView,
    connected: Boolean
  ) {
    // When JS removes the prop, React Native calls this with false, the Boolean default.
    view.setConnected(connected)
  }
}
