package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * KeepGeneratedSerializer keeps generatedSerializer() available for Serializer, despite the
 * custom serializer.
 */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnNewEventInCity.Serializer::class)
@SerialName("com.dorverix.client.pn.models.PnNewEventInCity")
data class PnNewEventInCity (
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
    val event: PnSourceEvent,
    val owner: PnSourceUser,
    val cityId: Long
) : PushNotification
{
    override val pushType: PushType = PushType.CitySubscriptionNewEventInCity

    // Pairs the generated serializer of this class with the serializer of its raw form
    object Serializer : BaseSerializer(
        PnNewEventInCity.generatedSerializer(),
        Raw.serializer()
    )

    // The avatar is that of the event's owner, not of the notification's owner.
    override suspend fun getAvatarUrl(context: Context)  = event.owner.avatar

    override fun getSummary(context: Context): String = event.owner.username

    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    override fun getTimestamp(context: Context): Long = tsCreated

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnNewEventInCity.Raw")
    data class Raw(
        val id: Long,
        val title: String,
        val formattedBody: String,
        val source: PnFullSource<PnSourceEvent, PnCity>
    ) : Convertible<PnNewEventInCity>
    {
        /**
         * dataCtx supplies the event and dataObj the city. The numeric id becomes the String id.
         */
        override fun convert(): PnNewEventInCity = PnNewEventInCity(
            id.toString(),
            title,
            formattedBody,
            source.action.tsCreated,
            source.dataCtx,
            source.user,
            source.dataObj.id
        )
    }
}
