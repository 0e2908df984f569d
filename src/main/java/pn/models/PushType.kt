/*
 * Names each kind of push with the integer code it travels as and the notification category it
 * belongs to. The nested serializer writes only that code. On reading, it scans the entries for a
 * matching code, so codes must stay unique, and an unknown code fails decoding instead of falling
 * back to a default. notificationKey groups pushes under one key per type: message pushes group by
 * channel, all others by tag.
 */
package pn.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Kind of a push, sent as its integer code in "push_type"; its category picks the channel. */
@Serializable(with = PushType.Serializer::class)
enum class PushType(val code: Int, val category: NotificationCategory) {
    Test(0, NotificationCategory.General),
    NewEventBySubs(1, NotificationCategory.Subs),
    NewCommunityMessage(2, NotificationCategory.NewMessages),
    NewDialogMessage(3, NotificationCategory.NewMessages),
    NewReply(4, NotificationCategory.NewMessages),
    NewSubscriber(5, NotificationCategory.Subs),
    SubscriptionRequest(6, NotificationCategory.Subs),
    SubscriptionRequestAccepted(7, NotificationCategory.Subs),
    EventNewParticipant(8, NotificationCategory.EventMembership),
    EventParticipationAccepted(9, NotificationCategory.EventMembership),
    CitySubscriptionNewUserInCity(10, NotificationCategory.Subs),
    CitySubscriptionNewEventInCity(11, NotificationCategory.Subs),
    CommunityMemberJoined(12, NotificationCategory.Communities),
    CommunityMembershipStatusChanged(13, NotificationCategory.Communities),
    RatingUpdated(14, NotificationCategory.Activity),
    NotifyAboutInactivity(15, NotificationCategory.Activity),
    NotifyAboutInactivityMapEvent(16, NotificationCategory.Activity),
    ;

    /** Pushes with one key share one notification: all messages of a chat, or repeats of a push. */
    fun notificationKey(push: PushNotification): String =
        if (push is MessagePushNotification) "$name:${push.channelId}" else "$name:${push.tag}"

    object Serializer : KSerializer<PushType> {
        /**
         * Declared as a primitive INT so formats such as JSON write the bare number, e.g. NewReply
         * as 4.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PushType", PrimitiveKind.INT)

        override fun serialize(encoder: Encoder, value: PushType) = encoder.encodeInt(value.code)

        override fun deserialize(decoder: Decoder): PushType {
            val code = decoder.decodeInt()
            // Linear search over the entries; e.g. code 5 decodes to NewSubscriber, while code 17
            // matches nothing and throws SerializationException.
            return entries.firstOrNull { it.code == code } ?: throw SerializationException("Unknown push_type $code")
        }
    }
}
