/*
 * Decodes the new-subscriber push through a serializer that combines the model's kept generated
 * serializer with the serializer of the Raw wire form. Raw's convert maps the wire fields into the
 * model behind the PushNotification getters.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Someone subscribed to the user: the subject is the subscriber, the object the subscription. */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnNewSubscriber.PnNewSubscriberSerializer::class)
@SerialName("com.dorverix.client.pn.models.PnNewSubscriber")
data class PnNewSubscriber(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
    val subscriber: PnSourceUser,
    val subscription: PnSubscription,
) : PushNotification {
    override val pushType: PushType = PushType.NewSubscriber

    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    override fun getTimestamp(context: Context): Long = tsCreated

    /**
     * Both the summary and the avatar come from the subscriber.
     */
    override fun getSummary(context: Context): String = subscriber.username

    override suspend fun getAvatarUrl(context: Context): String = subscriber.avatar

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnNewSubscriber.Raw")
    data class Raw(val id: Long, val title: String, val formattedBody: String, val source: PnSource<PnSubscription>) :
        Convertible<PnNewSubscriber> {
        /**
         * Unlike in the event pushes, source.user comes before source.data here. The subscriber
         * fills the fifth parameter and the subscription, source.data, fills the sixth.
         */
        override fun convert() =
            PnNewSubscriber(id.toString(), title, formattedBody, source.action.tsCreated, source.user, source.data)
    }

    object PnNewSubscriberSerializer : BaseSerializer(PnNewSubscriber.generatedSerializer(), Raw.serializer())
}
