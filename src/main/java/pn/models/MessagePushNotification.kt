package pn.models

import android.content.Context
import androidx.core.app.NotificationCompat
import com.dorverix.client.pn.ChatNotificationActions
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import resources.ChatPlurals

interface MessagePushNotification : PushNotification {
    val messageId: String
    val messageText: String
    val serverMessageId: String
    val sentAt: LocalDateTime
    val imageAttachments: Int
    val senderName: String
    val senderAvatar: String
    val channelId: String
    val channelName: String

    /**
     * The tag comes from id, so all notifications for one chat share one tag.
     */
    override val id: String
        get() = channelId

    /**
     * imageAttachments 3 with a blank messageText uses unreadWithText(senderName, 3). messageText
     * "Team" with count 2 gives "Team + " plus the unreadCount plural. A count of 0 returns
     * messageText even when it is blank.
     */
    override fun getTitle(context: Context): String {
        return if (messageText.isBlank() && imageAttachments > 0) {
            context.resources.getQuantityString(ChatPlurals.unreadWithText, imageAttachments, senderName, imageAttachments)
        } else if (imageAttachments > 0) {
            messageText + " + " + context.resources.getQuantityString(ChatPlurals.unreadCount, imageAttachments, imageAttachments)
        } else messageText
    }

    /**
     * sentAt has no zone and is read in the device's current zone. Changing the zone shifts the
     * shown time.
     */
    override fun getTimestamp(context: Context): Long =
        sentAt.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

    override fun getSummary(context: Context): String = channelName

    override fun getBody(context: Context): String = senderName

    /**
     * Both actions get the same notificationId, channelId and serverMessageId, so they act on this
     * notification and chat.
     */
    override fun getActions(notificationId: Int, context: Context): List<NotificationCompat.Action> {
        return ChatNotificationActions.NotificationActionFactory.let { factory ->
            listOf(
                factory.buildReadAction(context, notificationId, channelId, messageId, serverMessageId),
                factory.buildReplyAction(context, notificationId, channelId, messageId, serverMessageId),
            )
        }
    }

    /**
     * Never null here, unlike the base default.
     */
    override suspend fun getAvatarUrl(context: Context): String? {
        return senderAvatar
    }
}
