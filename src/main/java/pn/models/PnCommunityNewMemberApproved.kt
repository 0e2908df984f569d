/*
 * Holds a push notification about a community membership, together with its input form Raw and a
 * serializer that joins the two. Incoming JSON is decoded as Raw, and its convert() flattens the
 * nested source into the model's fields. Outgoing values use the model's generated serializer, so
 * the written shape differs from the shape that is read. The getters ignore their Context argument
 * and return stored values.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * KeepGeneratedSerializer keeps generatedSerializer() available even though a custom serializer is
 * set with `with`; PnPushSerializer relies on it to write the model.
 */
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnCommunityNewMemberApproved.PnPushSerializer::class)
@SerialName("com.dorverix.client.pn.models.PnCommunityNewMemberApproved")
public class PnCommunityNewMemberApproved(
    override val id: String,
    private val title: String,
    private val body: String,
    private val tsCreated: Long,
    private val user: PnSourceUser,
    private val community: Community,
    private val membership: PnCommunityMembership,
) : PushNotification {

    /**
     * Set to the same constant for every instance, whatever the raw input contained.
     */
    override val pushType: PushType = PushType.CommunityMembershipStatusChanged

    /**
     * The Context parameter is unused; this getter and the two below return the stored fields
     * unchanged.
     */
    override fun getTimestamp(context: Context): Long = tsCreated

    override fun getTitle(context: Context): String = title

    override fun getBody(context: Context): String = body

    override fun toString(): String =
        "PnCommunityNewMemberApproved(id=${this.id}, title=${this.title}, body=${this.body}, tsCreated=${this.tsCreated}, " +
                "user=${this.user}, community=${this.community}, membership=${this.membership})"

    /**
     * Compares all seven constructor fields; pushType is left out because it is the same for every
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PnCommunityNewMemberApproved) return false
        return this.id == other.id && this.title == other.title
                && this.body == other.body && this.tsCreated == other.tsCreated
                && this.user == other.user && this.community == other.community
                && this.membership == other.membership
    }

    /**
     * Combines the same seven fields as equals, in the same order, with the usual multiply-by-31
     * chain, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var value = id.hashCode()
        value = 31 * value + title.hashCode()
        value = 31 * value + body.hashCode()
        value = 31 * value + tsCreated.hashCode()
        value = 31 * value + user.hashCode()
        value = 31 * value + community.hashCode()
        value = 31 * value + membership.hashCode()
        return value
    }

    /**
     * Input shape: the JSON key "id" carries a number, and the timestamp, user, community and
     * membership sit inside the nested source object.
     */
    @Serializable
    @SerialName("com.dorverix.client.pn.models.PnCommunityNewMemberApproved.Raw")
    public class Raw(
        @SerialName("id")
        private val rawId: Long,
        private val title: String,
        private val formattedBody: String,
        private val source: PnFullSource<PnCommunityMembership, Community>,
    ) : Convertible<PnCommunityNewMemberApproved> {
        /**
         * The numeric id becomes a string, e.g. 42 -> "42"; formattedBody becomes body, dataObj
         * supplies community and dataCtx supplies membership.
         */
        override fun convert(): PnCommunityNewMemberApproved =
            PnCommunityNewMemberApproved(
                this.rawId.toString(), this.title, this.formattedBody,
                this.source.action.tsCreated, this.source.user, this.source.dataObj, this.source.dataCtx,
            )

        override fun toString(): String =
            "Raw(id=${this.rawId}, title=${this.title}, formattedBody=${this.formattedBody}, source=${this.source})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Raw) return false
            return this.rawId == other.rawId && this.title == other.title
                    && this.formattedBody == other.formattedBody && this.source == other.source
        }

        override fun hashCode(): Int {
            var value = this.rawId.hashCode()
            value = 31 * value + this.title.hashCode()
            value = 31 * value + this.formattedBody.hashCode()
            value = 31 * value + this.source.hashCode()
            return value
        }
    }

    public object PnPushSerializer : BaseSerializer(
        PnCommunityNewMemberApproved.generatedSerializer(), Raw.serializer(),
    )
}
