/*
 * Models a push notification telling a user that a subscription request was accepted, exposing its
 * fields through the PushNotification getters. JSON is read by SerializerProxy, which passes the
 * generated serializer together with Raw's serializer to BaseSerializer. Raw mirrors the nested
 * wire shape, and its convert() flattens it into this class. SubscriptionRequest is the payload
 * type carried in the source's data. All three classes define value equality by hand over their
 * constructor fields.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnSubscriptionRequestAccepted.SerializerProxy::class)
class PnSubscriptionRequestAccepted(
    override val id: String,
    private val title: String,
    private val body: String,
    private val tsCreated: Long,
    private val subscriber: PnSourceUser,
    private val subscriptionRequestId: Long,
    private val subscription: PnSubscription
) : PushNotification {
    /**
     * Constant for every instance, so equals, hashCode and toString leave it out.
     */
    override val pushType: PushType = PushType.SubscriptionRequestAccepted

    /**
     * The context is ignored; the value is the source action's tsCreated copied in by Raw.convert.
     */
    override fun getTimestamp(context: Context): Long = tsCreated

    /**
     * The summary shows the subscriber's username, not the title or body.
     */
    override fun getSummary(context: Context): String = subscriber.username
    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    /**
     * The avatar is returned directly with no lookup, and the declared type allows null.
     */
    override suspend fun getAvatarUrl(context: Context): String? = subscriber.avatar

    /**
     * Compares all seven constructor properties, private ones included, so two notifications with
     * the same id but a different body are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PnSubscriptionRequestAccepted) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (tsCreated != other.tsCreated) return false
        if (subscriber != other.subscriber) return false
        if (subscriptionRequestId != other.subscriptionRequestId) return false
        if (subscription != other.subscription) return false

        return true
    }

    /**
     * Mixes the same fields in the same order as equals with multiplier 31, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + tsCreated.hashCode()
        result = 31 * result + subscriber.hashCode()
        result = 31 * result + subscriptionRequestId.hashCode()
        result = 31 * result + subscription.hashCode()
        return result
    }

    override fun toString(): String {
        return "PnSubscriptionRequestAccepted(id=$id, title=$title, body=$body, " +
                "tsCreated=$tsCreated, " +
                "subscriber=$subscriber, " +
                "subscriptionRequestId=$subscriptionRequestId, " +
                "subscription=$subscription)"
    }

    /**
     * Pairs the generated serializer with Raw's serializer in BaseSerializer.
     */
    internal object SerializerProxy : BaseSerializer(
        PnSubscriptionRequestAccepted.generatedSerializer(), Raw.serializer()
    )

    /**
     * The JSON key "id" is read as a Long into rawId, and source nests the user, the action and
     * the SubscriptionRequest data.
     */
    @Serializable
    class Raw(
        @SerialName("id") private val rawId: Long,
        val title: String,
        val body: String,
        val source: PnSource<SubscriptionRequest>
    ): Convertible<PnSubscriptionRequestAccepted> {
        /**
         * Flattens the nested wire source into the model. The numeric id becomes a string (42
         * becomes "42"), tsCreated comes from the source action's tsCreated, and the request id
         * and subscription come from source.data.
         */
        override fun convert(): PnSubscriptionRequestAccepted {
            return PnSubscriptionRequestAccepted(
                id = rawId.toString(),
                title = title,
                body = body,
                tsCreated = source.action.tsCreated,
                subscriber = source.user,
                subscriptionRequestId = source.data.requestId,
                subscription = source.data.subscription
            )
        }

        /**
         * Compares all four wire fields, including the whole nested source.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Raw) return false

            if (rawId != other.rawId) return false
            if (title != other.title) return false
            if (body != other.body) return false
            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            var result = rawId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + body.hashCode()
            result = 31 * result + source.hashCode()
            return result
        }

        override fun toString(): String {
            return "Raw(id=$rawId, title=$title, body=$body, " +
                    "source=$source)"
        }
    }

    /**
     * Payload under source.data. The JSON "id" key becomes requestId, which convert copies to
     * subscriptionRequestId.
     */
    @Serializable
    class SubscriptionRequest(
        @SerialName("id") val requestId: Long,
        val subscription: PnSubscription
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionRequest) return false

            if (requestId != other.requestId) return false
            if (subscription != other.subscription) return false

            return true
        }

        override fun hashCode(): Int {
            var result = requestId.hashCode()
            result = 31 * result + subscription.hashCode()
            return result
        }

        override fun toString(): String {
            return "SubscriptionRequest(id=$requestId, subscription=$subscription)"
        }
    }

}
