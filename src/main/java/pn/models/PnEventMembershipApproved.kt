/*
 * Decodes the participation-accepted push. Its serializer combines the model's generated
 * serializer, which KeepGeneratedSerializer keeps alongside the custom one, with the serializer of
 * Raw, the wire form. Raw's convert maps the wire fields into the model, and the model's fields
 * back the PushNotification getters.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's participation was accepted: the object is the event, the subject its owner. */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnEventMembershipApproved.PnEventMembershipApprovedSerializer::class)
@SerialName("com.dorverix.client.pn.models.PnEventMembershipApproved")
data class PnEventMembershipApproved(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
    val event: PnSourceEvent,
    val owner: PnSourceUser,
) : PushNotification {
    override val pushType: PushType = PushType.EventParticipationAccepted

    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    override fun getTimestamp(context: Context): Long = tsCreated

    override fun getSummary(context: Context): String = event.name

    /**
     * Returns the event's picture, not the owner's, and may be null.
     */
    override suspend fun getAvatarUrl(context: Context): String? = event.avatar

    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnEventMembershipApproved.Raw")
    data class Raw(val id: Long, val title: String, val formattedBody: String, val source: PnSource<PnSourceEvent>) :
        Convertible<PnEventMembershipApproved> {
        /**
         * Example: Raw id 42 becomes id "42". formattedBody becomes body, source.action.tsCreated
         * the timestamp, source.data the event and source.user the owner.
         */
        override fun convert() = PnEventMembershipApproved(
            id.toString(), title, formattedBody, source.action.tsCreated, source.data, source.user,
        )
    }

    object PnEventMembershipApprovedSerializer :
        BaseSerializer(PnEventMembershipApproved.generatedSerializer(), Raw.serializer())
}
