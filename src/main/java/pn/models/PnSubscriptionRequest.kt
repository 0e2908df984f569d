/*
 * Models a push notification about a subscription request, paired through BaseSerializer with a
 * Raw wire shape. Raw.convert flattens its nested source (action, user, data) into this
 * notification's fields, and the overrides expose them to the PushNotification interface.
 */
package pn.models

import android.content.Context
import androidx.annotation.Keep
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnSubscriptionRequest.Serializer::class)
@SerialName("com.dorverix.client.pn.models.PnSubscriptionRequest")
data class PnSubscriptionRequest(
    override val id: String,
    private val title: String,
    private val body: String,
    private val tsCreated: Long,
    private val subscriber: PnSourceUser,
    private val subscription: PnSubscription,
    private val subscriptionRequestId: Long
) : PushNotification {
    // Optional when serialized; left out of equals, hashCode and toString
    override val pushType: PushType = PushType.SubscriptionRequest

    override fun getTitle(context: Context) = title
    override fun getBody(context: Context) = body
    override fun getTimestamp(context: Context) = tsCreated
    /**
     * The summary line shows the subscriber's username, not the title.
     */
    override fun getSummary(context: Context) = subscriber.username
    override suspend fun getAvatarUrl(context: Context) = subscriber.avatar

    /**
     * Hands BaseSerializer both the generated serializer for this class and the Raw serializer.
     */
    object Serializer : BaseSerializer(
        PnSubscriptionRequest.generatedSerializer(),
        Raw.serializer()
    )

    /**
     * Carried as source.data inside Raw.
     */
    @Keep
    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnSubscriptionRequest.SubscriptionRequestRaw")
    data class SubscriptionRequestRaw(
        val id: Long,
        val subscription: PnSubscription
    )

    @Keep
    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnSubscriptionRequest.Raw")
    data class Raw(
        val id: Long,
        val title: String,
        val body: String,
        val source: PnSource<SubscriptionRequestRaw>
    ): Convertible<PnSubscriptionRequest> {
        /**
         * The numeric notification id becomes the string id, so 42 gives "42". The request's own
         * id stays a Long in subscriptionRequestId.
         */
        override fun convert(): PnSubscriptionRequest {
            return PnSubscriptionRequest(
                id = id.toString(),
                title = title,
                body = body,
                tsCreated = source.action.tsCreated,
                subscriber = source.user,
                subscription = source.data.subscription,
                subscriptionRequestId = source.data.id
            )
        }
    }
}
