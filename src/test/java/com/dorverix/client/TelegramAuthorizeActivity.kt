// Stand-in for Telegram's app (a sign-in service, not rebuilt; test side): an activity registered for
// org.telegram.passport.AUTHORIZE that answers as the app does when the user grants the login.
package com.dorverix.client

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class TelegramAuthorizeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No data intent is set, so answerStartedActivity hands the modules RESULT_OK with a null
        // result intent.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /** Registers the activity for the authorize intent, as installing the app does. */
        fun install() {
            val app = RuntimeEnvironment.getApplication()
            val component = ComponentName(app, TelegramAuthorizeActivity::class.java)
            // The package manager must know the component before a filter can be added for it.
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            // CATEGORY_DEFAULT is needed for an implicit intent resolved through resolveActivity
            // to match, as with a filter declared in a manifest.
            shadowOf(app.packageManager).addIntentFilterForActivity(component,
                IntentFilter("org.telegram.passport.AUTHORIZE").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }
}
