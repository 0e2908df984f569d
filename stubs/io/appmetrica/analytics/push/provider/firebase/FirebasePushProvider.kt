// Stand-in for AppMetrica's Firebase push provider (io.appmetrica.analytics:push-provider-firebase,
// not served): no AppMetrica push server exists here, so no message is the SDK's own and its push
// and token handling do nothing.
package io.appmetrica.analytics.push.provider.firebase

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

class FirebasePushServiceControllerProvider(val context: Context)

class AppMetricaMessagingService {
    fun processPush(context: Context, message: RemoteMessage) {}

    fun processToken(context: Context, token: String) {}

    companion object {
        @JvmStatic
        fun isNotificationRelatedToSDK(message: RemoteMessage): Boolean = false
    }
}
