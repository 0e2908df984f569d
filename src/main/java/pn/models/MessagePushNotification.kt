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

    val chatId: String get() = channelId
    val baseText: String get() = senderName
    val message: String get() = messageText
    val chatName: String get() = messageId
    val actionTarget: String get() = serverMessageId
    val dateTime: LocalDateTime get() = sentAt
    val payloadText: String get() = senderAvatar
    val subtitle: String get() = channelName
    val unreadCount: Int get() = imageAttachments

    /**
     * The tag comes from id, so all notifications for one chat share one tag.
     */
    override val id: String
        get() = chatId

    /**
     * unreadCount 3 with a blank message uses unreadWithText(baseText, 3). Message "Team" with
     * count 2 gives "Team + " plus the unreadCount plural. A count of 0 returns message even when
     * it is blank.
     */
    override fun getTitle(context: Context): String {
        return if (message.isBlank() && unreadCount > 0) {
            context.resources.getQuantityString(ChatPlurals.unreadWithText, unreadCount, baseText, unreadCount)
        } else if (unreadCount > 0) {
            message + " + " + context.resources.getQuantityString(ChatPlurals.unreadCount, unreadCount, unreadCount)
        } else message
    }

    /**
     * dateTime has no zone and is read in the device's current zone. Changing the zone shifts the
     * shown time.
     */
    override fun getTimestamp(context: Context): Long =
        dateTime.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

    override fun getSummary(context: Context): String = subtitle

    override fun getBody(context: Context): String = baseText

    /**
     * Both actions get the same notificationId, chatId and actionTarget, so they act on this
     * notification and chat.
     */
    override fun getNotifications(notificationId: Int, context: Context): List<NotificationCompat.Action> {
        return ChatNotificationActions.NotificationActionFactory.let { n ->
            listOf(
                n.buildReadAction(context, notificationId, chatId, chatName, actionTarget),
                n.buildReplyAction(context, notificationId, chatId, chatName, actionTarget),
            )
        }
    }

    /**
     * Never null here, unlike the base default.
     */
    override suspend fun getPayload(context: Context): String? {
        return payloadText
    }
}
