/*
 * Receives Firebase push callbacks for the chat client. Incoming messages are only logged at debug
 * level and go no further. Each new token is passed to AppMetrica, then to the chat client after
 * going through r_2.a, and last to PushTokenRegistrar.
 */
package io.getstream.chat.android.pushprovider.firebase

import io.getstream.chat.android.client.ChatClient

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService
import io.invertase.firebase.messaging.r_2

import push.PushTokenRegistrar

import log.LogLevel
import log.LoggerFactory
import log.TaggedLogger

/**
 * Service that receives Firebase messages and new tokens.
 * See implementation details in [FirebaseMessagingService].
 */
internal class FirebaseMessagingProxyService : FirebaseMessagingService() {

    private val logger: TaggedLogger = LoggerFactory.newLogger("Chat:Notifications")

    override fun onMessageReceived(message: RemoteMessage) {
        // The loggable check comes first, so the string holding the payload data is built only
        // when DEBUG output is enabled for this tag.
        if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
            logger.writer.log(
                LogLevel.DEBUG,
                logger.tag,
                "[onFirebaseMessage] remoteMessage: ${message.data} ${message.notification}",
            )
        }
    }

    override fun onNewToken(token: String) {
        // A new AppMetrica service is created on each token refresh, and this service is passed as
        // its context.
        AppMetricaMessagingService().processToken(this, token)
        ChatClient.instance().registerToken(r_2.a(token))

        // Only IllegalStateException is caught here, so a registrar failure is logged and the
        // callback returns normally. The two registrations made above stay in place.
        try {
            PushTokenRegistrar.register(token, null)
        } catch (error: IllegalStateException) {
            if (logger.validator.isLoggable(LogLevel.ERROR, logger.tag)) {
                logger.writer.log(
                    LogLevel.ERROR,
                    logger.tag,
                    "[onFirebaseNewToken] error while registering Firebase Token",
                    error,
                )
            }
        }
    }
}
