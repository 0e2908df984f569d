/*
 * A chat-message push event that is serializable and implements MessagePushNotification. sentAt is
 * decoded through LocalDateTimeSerializer, and eventId can also be read from the alternative JSON
 * key entity_id.
 */
package pn.models

import app.chat.models.LocalDateTimeSerializer
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class PnEventChatMessage(
    override val messageId: String,
    override val messageText: String,
    override val serverMessageId: String,
    @Serializable(LocalDateTimeSerializer::class) override val sentAt: LocalDateTime,
    override val imageAttachments: Int,
    val senderId: Int,
    override val senderName: String,
    override val senderAvatar: String,
    val cid: String,
    override val channelId: String,
    override val channelName: String,
    val channelType: String,
    @JsonNames("entity_id") val eventId: Long,
) : MessagePushNotification {
    /**
     * Initialized to NewReply on construction rather than passed in.
     */
    override val pushType: PushType = PushType.NewReply
    /**
     * Copied from messageId, so a newly built instance reports the same id.
     */
    override val id: String = messageId
}
