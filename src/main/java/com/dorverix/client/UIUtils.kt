/*
 * Exposes small device and app-state helpers to JavaScript: flags kept in the private
 * SharedPreferences file PREFS, network and notification checks, intents that open system settings
 * screens, and switching keep-screen-on for the current activity. Read methods answer through a
 * Promise, while write methods return nothing. init registers the module for host lifecycle and
 * activity events. Every callback except onActivityResult emits an ActivityStateChange event whose
 * nextAppState tells JS that the host became active, went to the background, was destroyed or
 * received a new intent.
 */
package com.dorverix.client

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import android.app.Activity

class UIUtils(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, ActivityEventListener {

    init {
        reactContext.addLifecycleEventListener(this)
        reactContext.addActivityEventListener(this)
    }

    override fun getName(): String {
        return "UIUtils"
    }

    /**
     * Checks if it is the first launch after installation by looking for the app variable `firstLaunchEnded`
     */
    @ReactMethod
    fun isFirstLaunchAfterInstallation(promise: Promise) {
        val preferences: SharedPreferences =
            reactContext.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        // Negates the stored flag, so a missing firstLaunchEnded key (read as false) reports true,
        // meaning this is the first launch.
        promise.resolve(!preferences.getBoolean("firstLaunchEnded", false))
    }

    /**
     * Checks if first launch banner was closed
     */
    @ReactMethod
    fun isFirstLaunchBannerClosed(promise: Promise) {
        val preferences: SharedPreferences =
            reactContext.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        promise.resolve(preferences.getBoolean("firstLaunchBannerClosed", false))
    }

    /**
     * Set first launch banner closed
     */
    @ReactMethod
    fun setFirstLaunchBannerClosed() {
        val preferences: SharedPreferences =
            reactContext.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("firstLaunchBannerClosed", true)
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value, so a read in the same process sees it at once.
        editor.apply()
    }

    /**
     * Checks if the active network uses a VPN transport
     */
    @ReactMethod
    fun isVPNConnected(promise: Promise) {
        val connectivityManager = reactContext.getSystemService(ConnectivityManager::class.java)!!

        // With no active network the capabilities come back null, and the elvis fallback then
        // reports false.
        val networkCapabilities = connectivityManager
            .getNetworkCapabilities(connectivityManager.activeNetwork)

        promise.resolve(
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
        )
    }

    /**
     * Checks push notification permission (notifications enabled)
     */
    @ReactMethod
    fun areNotificationsEnabled(promise: Promise) {
        val manager = NotificationManagerCompat.from(reactApplicationContext)

        val isEnabled = manager.areNotificationsEnabled()

        // Below Android 13 (TIRAMISU), turned-off notifications are also recorded as the user's
        // choice through pushesDisabledByUser. From 13 on, the flag is left as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !isEnabled)
            setPushesDisabledByUser()

        promise.resolve(isEnabled)
    }

    /**
     * Stores the pushesDisabledByUser flag in SharedPreferences
     */
    @ReactMethod
    fun setPushesDisabledByUser() {
        val preferences: SharedPreferences =
            reactContext.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("pushesDisabledByUser", true)
        editor.apply()
    }

    /**
     * Reads the pushesDisabledByUser flag from SharedPreferences
     */
    @ReactMethod
    fun arePushesDisabledByUser(promise: Promise) {
        val preferences: SharedPreferences =
            reactContext.getSharedPreferences("PREFS", Context.MODE_PRIVATE)
        promise.resolve(preferences.getBoolean("pushesDisabledByUser", false))
    }

    /**
     * Opens the app details settings screen
     */
    @ReactMethod
    fun openDevicesContactsSettingsScreen() {
        val intent = Intent()
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.parse("package:" + reactContext.packageName)
        reactContext.startActivity(intent)
    }

    @ReactMethod
    fun openDevicesPushSettingsScreen() {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS";
        // Names this app's package so that the system opens this app's notification settings.
        intent.putExtra("android.provider.extra.APP_PACKAGE", reactContext.packageName)
        reactContext.startActivity(intent)
    }

    @ReactMethod
    fun openGeolocationSettingsScreen() {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = "android.settings.LOCATION_SOURCE_SETTINGS"
        reactContext.startActivity(intent)
    }

    @ReactMethod
    fun keepScreenAwake() {
        // Window flags must be changed on the UI thread, so the change is posted there from the
        // bridge thread that calls this method.
        currentActivity!!.runOnUiThread {
            currentActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @ReactMethod
    fun removeScreenAwake() {
        currentActivity!!.runOnUiThread {
            currentActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    override fun onHostResume() {
        // A new map is built for each emit because a WritableNativeMap is consumed once it has
        // been passed over the bridge.
        val params = WritableNativeMap()
        params.putString("nextAppState", "active")
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("ActivityStateChange", params)
    }

    override fun onHostPause() {
        val params = WritableNativeMap()
        params.putString("nextAppState", "background")
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("ActivityStateChange", params)
    }

    override fun onHostDestroy() {
        val params = WritableNativeMap()
        params.putString("nextAppState", "destroy")
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("ActivityStateChange", params)
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing
    }

    override fun onNewIntent(intent: Intent) {
        val params = WritableNativeMap()
        params.putString("nextAppState", "newIntent")
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("ActivityStateChange", params)
    }

}
