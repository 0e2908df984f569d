/*
 * Drives the device-facing native modules through a HostContext under Robolectric and checks their
 * effects on shadowed Android services. The checks cover preference flags, the VPN check,
 * notification state, settings intents, the keep-screen-on flag, lifecycle events, the splash
 * dialog, Telegram login and the device fingerprint. A second HostContext stands in for a later
 * app start, so values that must persist are read back through it. Some checks depend on call
 * order, such as resuming an activity before the splash or the Telegram login.
 */
package com.dorverix.client

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import com.dorverix.client.splashscreen.SplashScreenModule
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class DeviceModulesTest {
    private val host = HostContext()
    private val app = RuntimeEnvironment.getApplication()

    private fun call(block: (RecordingPromise) -> Unit) = RecordingPromise().also(block)

    /**
     * The cast to T is unchecked, so a wrong module type fails only where the result is first used
     * as that type.
     */
    private fun <T> HostContext.of(name: String) = module(name) as T

    @Test
    fun preferenceFlagsStartUnsetAndStaySet() {
        val ui = host.of<UIUtils>("UIUtils")
        assertEquals(true, call(ui::isFirstLaunchAfterInstallation).resolved)
        assertEquals(false, call(ui::isFirstLaunchBannerClosed).resolved)
        assertEquals(false, call(ui::arePushesDisabledByUser).resolved)
        ui.setFirstLaunchBannerClosed()
        ui.setPushesDisabledByUser()
        // A new host and module read the same application's preferences. This shows the flags were
        // stored, not just held by the first module instance.
        val next = HostContext().of<UIUtils>("UIUtils")
        assertEquals(true, call(next::isFirstLaunchBannerClosed).resolved)
        assertEquals(true, call(next::arePushesDisabledByUser).resolved)
    }

    @Test
    fun vpnIsSeenOnTheActiveNetwork() {
        val ui = host.of<UIUtils>("UIUtils")
        assertEquals(false, call(ui::isVPNConnected).resolved)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // Only the active network's capabilities get the VPN transport. The module sees the VPN by
        // reading the active network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, vpn)
        assertEquals(true, call(ui::isVPNConnected).resolved)
    }

    @Test
    fun notificationsSwitchedOffOnAndroid13AreNotTakenForTheUsersChoice() {
        val ui = host.of<UIUtils>("UIUtils")
        assertEquals(true, call(ui::areNotificationsEnabled).resolved)
        // With system notifications off, areNotificationsEnabled reports false.
        // arePushesDisabledByUser stays false, because only setPushesDisabledByUser sets it.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertEquals(false, call(ui::areNotificationsEnabled).resolved)
        assertEquals(false, call(ui::arePushesDisabledByUser).resolved)
    }

    @Test
    fun settingsScreensOpenForThisApp() {
        val ui = host.of<UIUtils>("UIUtils")
        // Each open call is followed at once by taking the next started activity, so the three
        // intents line up with the three calls in order.
        val started = listOf(ui::openDevicesContactsSettingsScreen, ui::openDevicesPushSettingsScreen,
            ui::openGeolocationSettingsScreen).map { it(); shadowOf(app).nextStartedActivity }
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APP_NOTIFICATION_SETTINGS,
            Settings.ACTION_LOCATION_SOURCE_SETTINGS), started.map { it.action })
        assertEquals("package:com.dorverix.client", started[0].dataString)
        assertEquals("com.dorverix.client", started[1].getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // All three intents came through the application's started-activity queue. Starting an
        // activity outside an activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.all { it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 })
    }

    @Test
    fun screenStaysAwakeUntilRemoved() {
        val ui = host.of<UIUtils>("UIUtils")
        // The flag is set on the resumed activity's window, so the activity must be resumed before
        // keepScreenAwake runs.
        val window = host.resumeActivity().window
        ui.keepScreenAwake()
        assertTrue(window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)
        ui.removeScreenAwake()
        assertEquals(0, window.attributes.flags and FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun hostLifecycleIsEmittedAsActivityStateChange() {
        host.of<UIUtils>("UIUtils")
        val activity = host.resumeActivity()
        host.onNewIntent(activity, Intent())
        host.onHostPause()
        host.onHostDestroy()
        // Resume, new intent, pause and destroy each emit one ActivityStateChange, and their
        // nextAppState values come in that order.
        val states = host.events.filter { it.first == "ActivityStateChange" }
        assertEquals(listOf("active", "newIntent", "background", "destroy"),
            states.map { (it.second as ReadableMap).getString("nextAppState") })
    }

    @Test
    fun splashShowsOverTheActivityUntilHidden() {
        val splash = host.of<SplashScreenModule>("SplashScreen")
        splash.show()
        // Without a resumed activity, show posts no dialog. After resume the same call shows one,
        // and hide dismisses that same dialog.
        assertNull(ShadowDialog.getLatestDialog())
        host.resumeActivity()
        splash.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        splash.hide()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun telegramLoginResolvesWithTheAuthorizeScreensResult() {
        // The Telegram authorize screen is installed before login so the login intent resolves.
        // Answering the started activity then settles the promise with RESULT_OK.
        TelegramAuthorizeActivity.install()
        val activity = host.resumeActivity()
        val promise = call { host.of<TelegramLogin>("TelegramLogin").startTelegramLogin("123456", "key", "phone_number", "nonce", it) }
        host.answerStartedActivity(activity)
        assertEquals("RESULT_OK", (promise.resolved as ReadableMap).getString("result"))
    }

    @Test
    fun telegramLoginRejectsWithoutActivityOrAppAndOnRestart() {
        val login = host.of<TelegramLogin>("TelegramLogin")
        val start = { call { login.startTelegramLogin("123456", "key", "phone_number", "nonce", it) } }
        // Rejections come in order: no activity, then no Telegram app, then a second start while
        // the first is pending, which rejects the first with LOGIN_RESTARTED.
        assertEquals("error NO_ACTIVITY", start().rejected)
        val activity = host.resumeActivity()
        assertEquals("error INSTALL_TELEGRAM", start().rejected)
        TelegramAuthorizeActivity.install()
        val first = start()
        val second = start()
        assertEquals("error LOGIN_RESTARTED", first.rejected)
        // A result with code RESULT_FIRST_USER for request code 105 reaches the pending second
        // login. That login resolves with RESULT_ERROR in its map rather than rejecting.
        host.onActivityResult(activity, 105, Activity.RESULT_FIRST_USER, null)
        assertEquals("RESULT_ERROR", (second.resolved as ReadableMap).getString("result"))
    }

    @Test
    fun fingerprintAndDeviceIdAreTheSameForTheDevice() {
        val fingerprint = call(host.of<FingerprintJS>("FingerprintJS")::getFingerprint).resolved as String
        val deviceId = call(host.of<FingerprintJS>("FingerprintJS")::getDeviceId).resolved as String
        assertTrue(fingerprint.isNotEmpty() && deviceId.isNotEmpty())
        // Fresh hosts must return the same values, so the fingerprint and the device id are stable
        // across module instances.
        assertEquals(fingerprint, call(HostContext().of<FingerprintJS>("FingerprintJS")::getFingerprint).resolved)
        assertEquals(deviceId, call(HostContext().of<FingerprintJS>("FingerprintJS")::getDeviceId).resolved)
    }
}
