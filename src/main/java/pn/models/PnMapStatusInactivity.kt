/*
 * Models a map inactivity push notification and gives its display text and timestamp through
 * PushNotification. Raw holds the wire fields, and convert() builds the model from them;
 * PnMapStatusSerializer passes the generated serializer and Raw's serializer to BaseSerializer.
 */
package pn.models

import android.content.Context
import app.network.ChatStrings
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * KeepGeneratedSerializer keeps generatedSerializer() callable even though the class names a
 * custom serializer, and PnMapStatusSerializer relies on it.
 */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(PnMapStatusInactivity.PnMapStatusSerializer::class)
@SerialName("com.dorverix.client.pn.models.PnMapStatusInactivity")
data class PnMapStatusInactivity(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
    val event: PnSourceEvent
) : PushNotification {

    /**
     * Set in the class body rather than the constructor, so every instance reports the same push
     * type.
     */
    override val pushType: PushType = PushType.NotifyAboutInactivityMapEvent

    override fun getTitle(context: Context): String {
        return body
    }

    /**
     * Text comes from a string resource, so it is the same for every instance and ignores the body
     * field.
     */
    override fun getBody(context: Context): String {
        return context.getString(ChatStrings.pnMapInactivityBody)
    }

    override fun getSummary(context: Context): String {
        return title
    }

    override fun getTimestamp(context: Context): Long {
        return tsCreated
    }

    object PnMapStatusSerializer : BaseSerializer(
        PnMapStatusInactivity.generatedSerializer(),
        Raw.serializer()
    )

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnMapStatusInactivity.Raw")
    data class Raw(
        val id: Long,
        val title: String,
        val formattedBody: String,
        val source: PnSourceNoSubject<PnSourceEvent>
    ) : Convertible<PnMapStatusInactivity> {

        /**
         * The numeric id becomes a string, and tsCreated takes the source action's tsCreated in
         * milliseconds.
         */
        override fun convert(): PnMapStatusInactivity {
            // Arguments are positional: formattedBody fills body and source.data fills event.
            return PnMapStatusInactivity(
                id.toString(),
                title,
                formattedBody,
                source.action.tsCreated,
                source.data
            )
        }

    }

}
