/*
 * Exposes two bridge methods under the JavaScript name SplashScreen, which hide or show the splash
 * screen by handing the current activity, possibly null, to SplashController.
 */
package com.dorverix.client.splashscreen

import splash.SplashController

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SplashScreenModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "SplashScreen"

    @ReactMethod
    fun hide() {
        SplashController.hide(currentActivity)
    }

    @ReactMethod
    fun show() {
        SplashController.show(currentActivity)
    }
}
