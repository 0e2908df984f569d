/*
 * Handles push messages delivered by broadcast. It rebuilds a RemoteMessage from the intent extras
 * and logs it. AppMetrica processes the messages it recognises, and the original intent may then
 * be passed on to q_2. Any IllegalStateException raised while handling is logged at error level
 * and not rethrown.
 */
package io.getstream.chat.android.pushprovider.firebase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.firebase.messaging.RemoteMessage

import chat.ChatPushGate

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService
import io.invertase.firebase.messaging.q_2

import push.PushTokenRegistrar

import log.LogLevel
import log.LoggerFactory
import log.TaggedLogger

class PushNotificationsBroadcastReceiver : BroadcastReceiver() {

    private val logger: TaggedLogger = LoggerFactory.newLogger("Chat:Notifications")

    override fun onReceive(context: Context, intent: Intent) {
        // The message is built outside the try block, so an exception while reading the extras is
        // not caught by the handler below.
        val remoteMessage = RemoteMessage(intent.extras)

        try {
            if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
                logger.writer.log(
                    LogLevel.DEBUG,
                    logger.tag,
                    "[onFirebaseMessageBroadcastReceived] remoteMessage: ${remoteMessage.data} ${remoteMessage.notification}",
                )
            }
            // AppMetrica processes only messages it identifies as related to its SDK. Other
            // messages go straight to the forwarding decision.
            if (AppMetricaMessagingService.isNotificationRelatedToSDK(remoteMessage)) {
                AppMetricaMessagingService().processPush(context, remoteMessage)
            }
            // Pass the intent on to the messaging receiver when the gate asks for it
            // or when the message was not handled here.
            val forwardToReceiver = ChatPushGate.shouldForward(context) ||
                !PushTokenRegistrar.handleRemoteMessage(remoteMessage)
            // Because || short-circuits, handleRemoteMessage is never called when shouldForward
            // returns true. The intent forwarded is the received one, not the rebuilt message.
            if (forwardToReceiver) {
                q_2().onReceive(context, intent)
            }
        } catch (error: IllegalStateException) {
            if (logger.validator.isLoggable(LogLevel.ERROR, logger.tag)) {
                logger.writer.log(
                    LogLevel.ERROR,
                    logger.tag,
                    "[onFirebaseMessageBroadcastReceived] error while handling remote message via broadcast receiver",
                    error,
                )
            }
        }
    }
}
