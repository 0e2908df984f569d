package pn.models

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import app.chat.models.LocalDateTimeSerializer

/**
 * Chat message push notification sent by a user.
 *
 * `userId` is also accepted under the JSON key `entity_id`.
 */
@Serializable
data class PnUserChatMessage(
    override val messageId: String,
    override val messageText: String,
    override val serverMessageId: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    override val sentAt: LocalDateTime,
    override val imageAttachments: Int,
    val senderId: Int,
    override val senderName: String,
    override val senderAvatar: String,
    val cid: String,
    override val channelId: String,
    override val channelName: String,
    val channelType: String,
    @JsonNames("entity_id")
    val userId: Long,
) : MessagePushNotification {
    // Declared outside the constructor so equals/hashCode/toString leave them out
    override val pushType: PushType = PushType.NewDialogMessage
    /**
     * Stored once at construction; messageId is already set by the constructor at that point.
     */
    override val id: String = messageId
}
