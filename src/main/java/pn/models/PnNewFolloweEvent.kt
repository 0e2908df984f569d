/*
 * Models a push notification about an event and holds display-ready title, body, creation time,
 * event and owner. The text getters ignore their Context and return the stored values.
 * EventSerializer gives BaseSerializer both this class's generated serializer and Raw's
 * serializer, and Raw.convert builds the model from the nested wire shape.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnNewFolloweEvent.EventSerializer::class)
@SerialName("com.dorverix.client.pn.models.PnNewFolloweEvent")
data class PnNewFolloweEvent(
    override val id: String,
    private val title: String,
    private val body: String,
    private val tsCreated: Long,
    private val event: PnSourceEvent,
    private val owner: PnSourceUser
) : PushNotification {

    override val pushType = PushType.NewEventBySubs

    override fun getTitle(context: Context) = title
    override fun getBody(context: Context) = body
    /**
     * Summary and avatar both read event.owner, not the owner property.
     */
    override fun getSummary(context: Context) = event.owner.username
    override fun getTimestamp(context: Context) = tsCreated

    override suspend fun getAvatarUrl(context: Context): String {
        return event.owner.avatar
    }

    object EventSerializer : BaseSerializer(
        PnNewFolloweEvent.generatedSerializer(),
        Raw.serializer()
    )

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnNewFolloweEvent.Raw")
    data class Raw(
        val id: Long,
        val title: String,
        val formattedBody: String,
        val source: PnSource<PnSourceEvent>,
    ) : Convertible<PnNewFolloweEvent> {
        /**
         * The numeric id becomes a string, so 42 becomes "42"; the timestamp comes from
         * source.action, the event from source.data and the owner from source.user.
         */
        override fun convert() = PnNewFolloweEvent(
            id.toString(),
            title,
            formattedBody,
            source.action.tsCreated,
            source.data,
            source.user
        )
    }

}
