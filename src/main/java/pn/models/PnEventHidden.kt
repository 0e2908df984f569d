/*
 * Models a push notification for a hidden event, which is decoded from a Raw wire form and then
 * turned into this type by convert. The Serializer object pairs the generated serializer with the
 * serializer of Raw. The getters map the stored fields onto the slots of a shown notification.
 */
package pn.models

import android.content.Context
import app.network.ChatStrings
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnEventHidden.Serializer::class)
@SerialName("com.dorverix.client.pn.models.PnEventHidden")
data class PnEventHidden(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long
): PushNotification {

    /**
     * Declared in the class body rather than the constructor, so every instance gets the same push
     * type, and data-class equals and copy ignore it.
     */
    override val pushType: PushType = PushType.NotifyAboutInactivity

    /**
     * The payload's own body text is not used here; the shown body is always the localized
     * hiddenEventBody string.
     */
    override fun getBody(context: Context): String {
        return context.getString(ChatStrings.hiddenEventBody)
    }

    /**
     * The shown title comes from the payload's body, and the summary below comes from its title.
     */
    override fun getTitle(context: Context): String {
        return body
    }

    override fun getSummary(context: Context): String {
        return title
    }

    override fun getTimestamp(context: Context): Long {
        return tsCreated
    }

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnEventHidden.Raw")
    data class Raw(
        val id: Long,
        val title: String,
        val formattedBody: String,
        val source: PnEmptySource
    ): Convertible<PnEventHidden> {
        /**
         * The numeric raw id becomes the String id that PushNotification declares; tsCreated is
         * filled from the source action's tsCreated.
         */
        override fun convert(): PnEventHidden {
            return PnEventHidden(
                id = id.toString(),
                title = title,
                body = formattedBody,
                tsCreated = source.action.tsCreated
            )
        }
    }

    // Pairs the generated serializer of the event with the serializer of its raw form
    object Serializer : BaseSerializer(
        PnEventHidden.generatedSerializer(),
        Raw.serializer()
    )
}
