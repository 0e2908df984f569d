/*
 * Registers InvitorChatModule as the only native module and supplies the channel list and channel
 * view managers, each created anew for every React application context.
 */
package com.dorverix.client.chat

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Add [InvitorChatModule] to React Native.
 */
class InvitorChatPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        mutableListOf(InvitorChatModule(reactContext))

    override fun createViewManagers(
        reactContext: ReactApplicationContext
    ): List<ViewManager<*, *>> = listOf(
        ChatChannelListViewManager(),
        ChatChannelViewManager()
    )
}
