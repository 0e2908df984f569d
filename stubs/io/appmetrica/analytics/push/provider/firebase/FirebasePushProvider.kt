// Stand-in for AppMetrica's Firebase push provider (io.appmetrica.analytics:push-provider-firebase,
// not served). AppMetrica's push service is not rebuilt: a message is AppMetrica's own when its data
// carries AppMetrica's "yamp" block; what it is handed is kept in memory instead of being shown or sent.
package io.appmetrica.analytics.push.provider.firebase

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

class FirebasePushServiceControllerProvider(val context: Context)

class AppMetricaMessagingService {
    fun processPush(context: Context, message: RemoteMessage) {
        // Only records the data; AppMetrica's handles and shows the push.
        pushes += message.data
    }

    fun processToken(context: Context, token: String) {
        // Only records; AppMetrica's reports the token.
        tokens += token
    }

    companion object {
        /** Data of the pushes and the tokens AppMetrica was handed. */
        val pushes = mutableListOf<Map<String, String>>()
        val tokens = mutableListOf<String>()

        @JvmStatic
        fun isNotificationRelatedToSDK(message: RemoteMessage): Boolean = message.data.containsKey("yamp")
    }
}
