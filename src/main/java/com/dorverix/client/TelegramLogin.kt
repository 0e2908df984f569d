/*
 * Bridges a React Native login call to Telegram's authorize activity and reports the outcome
 * through a Promise. startTelegramLogin stores the caller's promise in currentResult and starts
 * the activity for result. onActivityResult, registered in init, later resolves that same promise
 * and clears it.
 */
package com.dorverix.client

import android.app.Activity
import android.content.Intent
import app.logging.AppLog
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import org.koin.core.component.KoinComponent

class TelegramLogin(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ActivityEventListener, KoinComponent {

    /**
     * Promise of the login in flight, or null when none is pending; every path that settles it
     * also clears it.
     */
    private var currentResult: Promise? = null

    init {
        reactContext.addActivityEventListener(this)
    }

    companion object {
        /**
         * Tags the startActivityForResult call so onActivityResult can pick this login's result
         * out from results meant for other listeners.
         */
        private const val ACTIVITY_REQUEST_CODE = 105
        private const val INTENT_ACTION_TELEGRAM_AUTHORIZE = "org.telegram.passport.AUTHORIZE"
    }

    override fun getName(): String {
        return "TelegramLogin"
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {
        AppLog.tag("TelegramLogin").debug("TELEGRAM onActivityResult %s %s %s", requestCode, resultCode, intent)
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            currentResult?.let {
                val resultData = Arguments.createMap()
                // Resolves even on cancel or error, so JS must inspect the string: resultCode -1
                // gives RESULT_OK, 0 gives RESULT_CANCELED, 1 gives RESULT_ERROR, and any other
                // code falls back to RESULT_CANCELED.
                resultData.putString("result", when(resultCode) {
                    Activity.RESULT_OK -> "RESULT_OK"
                    Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                    Activity.RESULT_FIRST_USER -> "RESULT_ERROR"
                    else -> "RESULT_CANCELED"
                })
                it.resolve(resultData)
            }
            currentResult = null
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // do nothing
    }

    @ReactMethod
    fun startTelegramLogin(botId: String, publicKey: String, scope: String, nonce: String, promise: Promise) {
        // Only one login can be pending, so a new call settles the earlier promise before
        // replacing it.
        currentResult?.reject("error", "LOGIN_RESTARTED")
        currentResult = promise
        val intent = Intent(INTENT_ACTION_TELEGRAM_AUTHORIZE)
        intent.putExtra("payload", "nonce")
        // botId must be decimal text that fits a Long; toLong throws otherwise.
        intent.putExtra("bot_id", botId.toLong())
        intent.putExtra("scope", scope)
        intent.putExtra("public_key", publicKey)
        intent.putExtra("nonce", nonce)
        val activity = currentActivity
        if (activity != null) {
            // No installed app handles the authorize action, so JS is told to ask for Telegram to
            // be installed.
            if (intent.resolveActivity(activity.packageManager) == null) {
                promise.reject("error", "INSTALL_TELEGRAM")
                currentResult = null
            } else {
                activity.startActivityForResult(intent, ACTIVITY_REQUEST_CODE)
            }
        } else {
            promise.reject("error", "NO_ACTIVITY")
            currentResult = null
        }

    }
}
