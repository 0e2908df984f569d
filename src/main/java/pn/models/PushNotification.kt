/*
 * Defines the common contract for decoded push payloads and turns raw JSON into the matching
 * concrete type. parse hands the string to PushNotificationSerializer, which reads the push_type
 * field, decodes it as a PushType and returns the serializer of the class mapped to that type;
 * that serializer then decodes the whole object. Implementers must supply id, pushType, body and
 * timestamp, while title, summary, avatar and actions fall back to defaults, and tag always
 * mirrors id.
 */
package pn.models

import android.content.Context
import androidx.core.app.NotificationCompat
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import network.JsonFormat
import app.network.ChatStrings

/**
 * The annotation makes PushNotification decode through the content-based selector below wherever
 * it appears as a serialized type.
 */
@Serializable(with = PushNotification.PushNotificationSerializer::class)
interface PushNotification : BaseNotification {
    val id: String
    val pushType: PushType

    /**
     * Two payloads with equal id get equal tags; MessagePushNotification sets id to channelId, so
     * messages in one channel share a tag.
     */
    override val tag: String
        get() = id

    /**
     * Fallback for types that don't override it, so every such type shows the same generic title.
     */
    fun getTitle(context: Context): String {
        return context.getString(ChatStrings.defaultTitle)
    }

    fun getBody(context: Context): String
    /**
     * The sender's avatar; defaults to none.
     */
    suspend fun getAvatarUrl(context: Context): String? = null

    /**
     * Timestamp для отображения в шторке.
     */
    fun getTimestamp(context: Context): Long

    /** Summary line в expanded view. */
    fun getSummary(context: Context): String = ""

    /**
     * Default is no buttons; MessagePushNotification overrides this with read and reply actions.
     */
    fun getActions(notificationId: Int, context: Context): List<NotificationCompat.Action> {
        return emptyList()
    }

    object PushNotificationSerializer : JsonContentPolymorphicSerializer<PushNotification>(PushNotification::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PushNotification> {
            // Requires the payload to be a JSON object with a primitive push_type; a non-object
            // element, a missing key or a non-primitive value throws before any type is chosen.
            // The raw text is then decoded with PushType's own serializer, so its serial names
            // decide the match.
            val format = JsonFormat.instance
            //  Получаем push_type
            val pushTypeString = element.jsonObject.getValue("push_type").jsonPrimitive.content

            // Преобразуем строку в PushType
            val pushType = format.decodeFromString(PushType.serializer(), pushTypeString)

            // when is used as an expression with no else, so it must cover every PushType, and
            // adding a type without a branch stops compilation. For example, a push_type that
            // decodes to NotifyAboutInactivity selects PnEventHidden.
            return when (pushType) {
                PushType.Test -> PnTest.serializer()

                PushType.NewEventBySubs -> PnNewFolloweEvent.serializer()

                PushType.NewCommunityMessage -> PnCommunityChatMessage.serializer()
                PushType.NewDialogMessage -> PnUserChatMessage.serializer()

                // NewReply has no reply class of its own and is decoded as an event chat message.
                PushType.NewReply -> PnEventChatMessage.serializer()
                PushType.NewSubscriber -> PnNewSubscriber.serializer()

                PushType.SubscriptionRequest -> PnSubscriptionRequest.serializer()
                PushType.SubscriptionRequestAccepted -> PnSubscriptionRequestAccepted.serializer()

                PushType.EventNewParticipant -> PnEventNewMember.serializer()
                PushType.EventParticipationAccepted -> PnEventMembershipApproved.serializer()

                PushType.CitySubscriptionNewUserInCity -> PnNewUserInCity.serializer()
                PushType.CitySubscriptionNewEventInCity -> PnNewEventInCity.serializer()

                PushType.CommunityMemberJoined -> PnCommunityNewMember.serializer()
                PushType.CommunityMembershipStatusChanged -> PnCommunityNewMemberApproved.serializer()
                PushType.RatingUpdated -> PnRatingUpdated.serializer()
                PushType.NotifyAboutInactivity -> PnEventHidden.serializer()
                PushType.NotifyAboutInactivityMapEvent -> PnMapStatusInactivity.serializer()
            }
        }
    }

    companion object {

        /**
         * Entry point for raw payload strings; it uses the shared JsonFormat instance, so its
         * settings apply both to reading push_type and to decoding the body, and any decoding
         * failure propagates to the caller.
         */
        fun parse(jsonString: String): PushNotification {
            return JsonFormat.instance.decodeFromString(PushNotificationSerializer, jsonString)
        }
    }
}
