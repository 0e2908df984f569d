/*
 * A React Native module that connects the injected NotificationsStore to JavaScript. It exposes
 * the launching intent, awaits the push token, and forwards new intents as deep-link events.
 * initialize starts a job that collects store events into a PushEventCollector, and invalidate
 * cancels that job. Host lifecycle callbacks and setShowNativeNotifications set showNotifications,
 * which decides whether pushes are displayed natively or left to JS.
 */
package com.dorverix.client

import app.logging.AppLog
import pushstore.NotificationsStore
import android.app.Activity
import android.content.Intent
import app.logging.Log
import app.logging.LogLevel
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pn.models.PnToken

class PushNotificationsModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),
  ActivityEventListener, LifecycleEventListener, KoinComponent {

  companion object {
    const val MODULE_NAME = "PushNotificationsModule"

    const val DEEPLINK_EVENT_NAME = "PushNotificationModule.DeepLink"
    const val PUSH_NOTIFICATION_EVENT_NAME = "PushNotificationModule.NewNotification"
    const val PUSH_TOKEN_EVENT_NAME = "PushNotificationModule.NewPushToken"

    /**
     * Produces {token, provider}, where provider is the apiName of the token's push provider.
     */
    private fun PnToken.toWritableMap(): WritableMap {
      return Arguments.createMap().apply {
        putString("token", token)
        putString("provider", pushProvider.apiName())
      }
    }

    /**
     * Produces action, data as a URI string or null, and categories as an array that is empty when
     * the intent has none. The extras entry is present only when the intent carries extras.
     */
    private fun Intent.toWritableMap(): WritableMap {
      return Arguments.createMap().apply {
        putString("action", action)
        putString("data", data?.toString())

        val categories: List<String> = categories?.toList() ?: listOf<String>()
        putArray("categories", Arguments.fromList(categories))

        extras?.let { extra ->
          val bundle = Arguments.createMap()
          extra.keySet().forEach {
            // Every extra is read with Bundle.getString, so a value that is not a String is stored
            // as null.
            bundle.putString(it, extra.getString(it))
          }
          putMap("extras", bundle)
        }
      }
    }

    /**
     * Public entry point for the private extension, so that PushEventCollector can build the same
     * token map.
     */
    fun tokenToMap(token: PnToken): WritableMap {
      return token.toWritableMap()
    }
  }

  private val notifications: NotificationsStore by inject()

  /**
   * This scope is not tied to the module's lifecycle; invalidate cancels only pushListenerJob, so
   * getPushToken coroutines still in flight keep running.
   */
  private val coroutineScope = CoroutineScope(Dispatchers.Default)

  private var pushListenerJob: Job? = null

  /**
   * Set to true in initialize and never cleared here; onHostResume reads it to choose between
   * native and JS display.
   */
  private var isInitialized: Boolean = false

  init {
    reactContext.addLifecycleEventListener(this)
    reactContext.addActivityEventListener(this)
  }

  override fun getName() = MODULE_NAME

  @ReactMethod
  fun getInitialIntent(promise: Promise) {
    // currentActivity is null when no activity is attached, and in that case the promise is
    // rejected. Both log calls check isLoggable first, so the message string is built only when
    // DEBUG logging is enabled for "Push".
    val initialIntent = currentActivity?.intent
    if (initialIntent == null) {
      promise.reject(IllegalStateException("getCurrentActivity() returned null"))
      if (Log.validator.isLoggable(LogLevel.DEBUG, "Push")) {
        Log.logger.log(LogLevel.DEBUG, "Push", "getIntent no current activity")
      }
    } else {
      if (Log.validator.isLoggable(LogLevel.DEBUG, "Push")) {
        Log.logger.log(LogLevel.DEBUG, "Push", "getIntent ${initialIntent.extras}")
      }
      promise.resolve(initialIntent.toWritableMap())
    }
  }

  @ReactMethod
  fun getPushToken(promise: Promise) {
    coroutineScope.launch {
      try {
        // Suspends until the store supplies a token; any Throwable thrown while waiting,
        // cancellation included, rejects the promise.
        val token = notifications.awaitToken()
        promise.resolve(token.toWritableMap())
      } catch (e: Throwable) {
        promise.reject(e)
      }
    }
  }

  @ReactMethod
  fun setShowNativeNotifications() {
    // Native display stays on until a later onHostResume overwrites the flag.
    notifications.showNotifications = true
    AppLog.logger.tagged("Push").log("HOST setShowNativeNotifications, %s show notifications=%s", notifications.hashCode(), notifications.showNotifications)
  }

  override fun initialize() {
    super.initialize()
    AppLog.logger.tagged("Push").log("HOST initialized, show notifications=%s", notifications.showNotifications)
    val emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    // Cancelling the previous job first means a repeated initialize does not leave two collectors
    // emitting every event twice.
    pushListenerJob?.cancel("Restart")
    pushListenerJob = coroutineScope.launch {
      notifications.events.collect(PushEventCollector(emitter))
    }
    // From now on, onHostResume sets showNotifications to false.
    isInitialized = true
  }

  override fun invalidate() {
    pushListenerJob?.cancel("Stop")
    super.invalidate()
  }

  override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
    // Activity results are ignored; this module only listens for new intents.
    return
  }

  override fun onHostDestroy() {
    // The host is going away, so any push that arrives is displayed natively.
    notifications.showNotifications = true
    AppLog.logger.tagged("Push").log("HOST onHostDestroy, %s show notifications=%s", notifications.hashCode(), notifications.showNotifications)
  }

  override fun onHostPause() {
    // While the host is in the background, pushes are displayed natively.
    notifications.showNotifications = true
    AppLog.logger.tagged("Push").log("HOST onHostPause, %s show notifications=%s", notifications.hashCode(), notifications.showNotifications)
  }

  override fun onHostResume() {
    // In the foreground JS shows pushes once the module is initialized; before that they are shown natively.
    notifications.showNotifications = !isInitialized
    AppLog.logger.tagged("Push").log("HOST onHostResume, %s show notifications=%s, activity=", notifications.hashCode(), notifications.showNotifications)
  }

  override fun onNewIntent(intent: Intent?) {
    AppLog.logger.tagged("Push").log("New intent %s", intent)
    try {
      // An IllegalStateException from getting the emitter or from emitting is swallowed, and the
      // intent is dropped with no JS event. A null intent emits nothing.
      val emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      intent?.let {
        AppLog.logger.tagged("Push").log("Emit intent to js side")
        emitter.emit(DEEPLINK_EVENT_NAME, it.toWritableMap())
      }
    } catch (_: IllegalStateException) {
      // Ignore exception
    }
  }
}
