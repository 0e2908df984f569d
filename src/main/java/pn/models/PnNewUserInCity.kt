package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable

/**
 * KeepGeneratedSerializer keeps generatedSerializer() available despite the custom serializer, so
 * Serializer can pair it with Raw's serializer.
 */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnNewUserInCity.Serializer::class)
data class PnNewUserInCity(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
    val user: PnSourceUser,
    val cityId: Long,
) : PushNotification {
    // Declared in the body so it stays out of equals, hashCode and toString
    override val pushType: PushType = PushType.CitySubscriptionNewUserInCity

    @Serializable
    data class Raw(val id: Long,
                   val title: String,
                   val formattedBody: String,
                   val source: PnContextSource<PnCity>) : Convertible<PnNewUserInCity> {
        /**
         * The numeric id becomes text (42 -> "42"). tsCreated comes from the source action, and
         * cityId from the source's city data.
         */
        override fun convert() =
            PnNewUserInCity(id.toString(), title, formattedBody, source.action.tsCreated, source.user, source.data.id)
    }

    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    override fun getTimestamp(context: Context): Long = tsCreated

    object Serializer : BaseSerializer(PnNewUserInCity.generatedSerializer(), Raw.serializer())
}
