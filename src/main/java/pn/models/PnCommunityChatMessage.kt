/*
 * Models the payload of a push notification for a new community chat message as a serializable
 * class that implements MessagePushNotification.
 */
package pn.models

import app.chat.models.LocalDateTimeSerializer
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The generated serializer reads sentAt through LocalDateTimeSerializer and also accepts the JSON
 * key entity_id for communityId.
 */
@Serializable
data class PnCommunityChatMessage(
    override val messageId: String,
    override val messageText: String,
    override val serverMessageId: String,
    @Serializable(LocalDateTimeSerializer::class)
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
    val communityId: Long,
): MessagePushNotification {
    /**
     * Declared in the class body, so every instance carries NewCommunityMessage and the
     * constructor never takes it.
     */
    override val pushType: PushType = PushType.NewCommunityMessage

    // Falls back to the message id when the payload carries no explicit id
    override val id: String = messageId
}
