/*
 * Decodes the new-participant push through a serializer that combines the model's kept generated
 * serializer with the serializer of the Raw wire form. Raw's convert maps the wire fields into the
 * model, which backs the PushNotification getters.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A user joined the user's event: the object is the event, the subject the new participant. */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnEventNewMember.PnEventNewMemberSerializer::class)
@SerialName("com.dorverix.client.pn.models.PnEventNewMember")
data class PnEventNewMember(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
    val event: PnSourceEvent,
    val user: PnSourceUser,
) : PushNotification {
    override val pushType: PushType = PushType.EventNewParticipant

    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    override fun getTimestamp(context: Context): Long = tsCreated

    /**
     * The summary names the event, while the avatar comes from the joining user.
     */
    override fun getSummary(context: Context): String = event.name

    override suspend fun getAvatarUrl(context: Context): String = user.avatar

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnEventNewMember.Raw")
    data class Raw(val id: Long, val title: String, val formattedBody: String, val source: PnSource<PnSourceEvent>) :
        Convertible<PnEventNewMember> {
        /**
         * Example: numeric id 7 becomes "7". formattedBody fills body, source.action.tsCreated the
         * timestamp, source.data the event and source.user the new participant.
         */
        override fun convert() =
            PnEventNewMember(id.toString(), title, formattedBody, source.action.tsCreated, source.data, source.user)
    }

    object PnEventNewMemberSerializer : BaseSerializer(PnEventNewMember.generatedSerializer(), Raw.serializer())
}
