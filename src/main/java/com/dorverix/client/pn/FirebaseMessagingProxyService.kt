/*
 * Receives Firebase Cloud Messaging callbacks and hands them on. Each incoming message goes to
 * exactly one consumer: AppMetrica if the SDK recognises it, otherwise the Koin-provided
 * PushManager. Each new token goes to both, and an IllegalStateException from the PushManager side
 * is logged instead of being rethrown.
 */
package com.dorverix.client.pn

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService
import app.logging.Log
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.PushManager
import pn.models.PnToken
import pn.models.PushProvider

class FirebaseMessagingProxyService() : FirebaseMessagingService(), KoinComponent {
    private val logger = Log.tagged("Push:Firebase")

    private val pushManager: PushManager by inject<PushManager>()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        logger.d { "[onFirebaseMessageReceived] remoteMessage.data: ${remoteMessage.data}" }

        logger.d {
            "HOST onFirebaseMessageReceived, ${pushManager.hashCode()} show notifications=${pushManager.showNotifications}"
        }

        try {
            // The check decides ownership. Messages not claimed by AppMetrica reach the app only
            // as their raw data map.
            if (AppMetricaMessagingService.isNotificationRelatedToSDK(remoteMessage)) {
                AppMetricaMessagingService().processPush(this, remoteMessage)
            } else {
                pushManager.onPushDataReceived(remoteMessage.data)
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught here. Other exceptions from either branch leave
            // onMessageReceived.
            logger.e(e) {
                "[onFirebaseMessageReceived] error while handling remote message"
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        logger.d { "[onNewToken] token received" }
        // This runs outside the try, so an exception here skips the PushManager registration
        // below.
        AppMetricaMessagingService().processToken(this, token)
        try {
            // The token is tagged as coming from Firebase so PushManager can tell it from other
            // providers.
            pushManager.registerToken(PnToken(token, PushProvider.FIREBASE))
        } catch (e: IllegalStateException) {
            logger.e(e) {
                "[onFirebaseNewToken] error while registering Firebase Token"
            }
        }
    }
}
