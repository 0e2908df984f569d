/*
 * Decodes the test push through a serializer that combines the model's kept generated serializer
 * with Raw's. Only id, title, body and timestamp are kept, and neither the summary nor the avatar
 * getter is overridden.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Test push: shows the server's title and body. */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnTest.PnTestSerializer::class)
@SerialName("com.dorverix.client.pn.models.PnTest")
data class PnTest(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
) : PushNotification {
    override val pushType: PushType = PushType.Test

    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    override fun getTimestamp(context: Context): Long = tsCreated

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnTest.Raw")
    data class Raw(val id: Long, val title: String, val formattedBody: String, val source: PnEmptySource) :
        Convertible<PnTest> {
        /**
         * Only the source's action.tsCreated is read. Example: id 5 becomes "5" and formattedBody
         * becomes body.
         */
        override fun convert() = PnTest(id.toString(), title, formattedBody, source.action.tsCreated)
    }

    object PnTestSerializer : BaseSerializer(PnTest.generatedSerializer(), Raw.serializer())
}
