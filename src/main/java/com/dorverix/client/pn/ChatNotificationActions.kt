/*
 * Builds the mark-as-read and reply actions for chat notifications and handles their broadcasts
 * when tapped. The factory methods pack the notification, channel, message and server message ids
 * into explicit intents aimed at this receiver. onReceive reads those extras back under the same
 * keys, so the key names must stay the same on both sides. Read taps and non-empty replies are
 * handed to ChatNotificationActionsWorker, and the notification is then cancelled through a
 * NotificationController taken from Koin.
 */
package com.dorverix.client.pn

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import notifications.NotificationController
import app.network.ChatStrings
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * Broadcast receiver for handling notification actions
 */
class ChatNotificationActions : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved from Koin on first access, so a broadcast that never cancels a notification never
     * looks it up.
     */
    private val notificationController: NotificationController by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get(NotificationController::class, null, null)
    }

    override fun onReceive(context: Context, intent: Intent) {

        // 0 is the default when the extra is absent and is treated as no notification to cancel.
        val notificationId = intent.getIntExtra("notification_id", 0)
        // If any of the three id extras is missing, the receiver returns at once, does no work and
        // leaves the notification shown.
        val channelId = intent.getStringExtra("id") ?: return
        val messageId = intent.getStringExtra("message_id") ?: return
        val serverMessageId = intent.getStringExtra("server_message_id") ?: return

        when (intent.action) {
            NotificationActionFactory.ACTION_READ ->
                ChatNotificationActionsWorker.markRead(context, channelId, messageId, serverMessageId)

            NotificationActionFactory.ACTION_REPLY -> {
                val remoteInput = RemoteInput.getResultsFromIntent(intent)
                // The key matches the RemoteInput built in buildReplyAction.
                val replyText = remoteInput?.getCharSequence("text_reply")

                // An absent or empty reply sends nothing, but the notification is still cancelled
                // below.
                if (!replyText.isNullOrEmpty()) {
                    ChatNotificationActionsWorker.replyToMessage(
                        context,
                        channelId,
                        replyText.toString(),
                        messageId,
                        serverMessageId
                    )
                }
            }
        }

        // Runs after either action, and after any other action string too, once all three ids were
        // present.
        if (notificationId != 0) {
            notificationController.cancel(notificationId)
        }
    }

    companion object NotificationActionFactory {
        // Notification action IDs
        const val ACTION_READ = "com.dorverix.client.pn.READ"
        const val ACTION_REPLY = "com.dorverix.client.pn.REPLY"

        /**
         * Get flags for PendingIntent based on Android version
         */
        private val PENDING_INTENT_FLAGS =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later require an explicit mutability flag; the reply intent must
                // be mutable so the system can add the typed RemoteInput text to it.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        private fun createBaseIntent(context: Context, action: String, channelId: String): Intent {
            return Intent(context, ChatNotificationActions::class.java).apply {
                putExtra("id", channelId)
                setAction(action)
            }
        }

        private fun createReadPendingIntent(
            context: Context,
            notificationId: Int,
            channelId: String,
            messageId: String,
            serverMessageId: String,
        ): PendingIntent {
            val readIntent = createBaseIntent(context, ACTION_READ, channelId).apply {
                putExtra("notification_id", notificationId)
                putExtra("message_id", messageId)
                putExtra("server_message_id", serverMessageId)
            }

            // The read and reply intents share notificationId as request code but differ in
            // action, so they stay distinct PendingIntents; FLAG_UPDATE_CURRENT replaces the
            // extras of an earlier intent for the same notification.
            return PendingIntent.getBroadcast(
                context,
                notificationId,
                readIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        private fun createReplyPendingIntent(
            context: Context,
            notificationId: Int,
            channelId: String,
            messageId: String,
            serverMessageId: String,
        ): PendingIntent {
            val replyIntent = createBaseIntent(context, ACTION_REPLY, channelId).apply {
                putExtra("notification_id", notificationId)
                putExtra("message_id", messageId)
                putExtra("server_message_id", serverMessageId)
            }

            return PendingIntent.getBroadcast(
                context,
                notificationId,
                replyIntent,
                PENDING_INTENT_FLAGS
            )
        }

        /**
         * Creates a read notification action
         */
        fun buildReadAction(
            context: Context,
            notificationId: Int,
            channelId: String,
            messageId: String,
            serverMessageId: String,
        ): NotificationCompat.Action {
            return NotificationCompat.Action.Builder(
                android.R.drawable.ic_menu_view,
                context.getString(ChatStrings.markAsRead),
                createReadPendingIntent(context, notificationId, channelId, messageId, serverMessageId),
            ).build()
        }

        /**
         * Creates a reply notification action
         */
        fun buildReplyAction(
            context: Context,
            notificationId: Int,
            channelId: String,
            messageId: String,
            serverMessageId: String,
        ): NotificationCompat.Action {
            // The label is shown as the hint text in the inline reply field.
            val replyInput = RemoteInput.Builder("text_reply")
                .setLabel(context.getString(ChatStrings.replyHint))
                .build()

            // setAllowGeneratedReplies lets the system offer suggested replies, which arrive under
            // the same RemoteInput key as typed text.
            return NotificationCompat.Action.Builder(
                android.R.drawable.ic_menu_send,
                context.getString(ChatStrings.reply),
                createReplyPendingIntent(context, notificationId, channelId, messageId, serverMessageId)
            )
                .addRemoteInput(replyInput)
                .setAllowGeneratedReplies(true)
                .build()
        }
    }
}
