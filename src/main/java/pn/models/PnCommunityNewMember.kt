/*
 * Models a push notification about a user joining a community. It can be decoded from a Raw
 * payload shape, whose nested source Raw.convert flattens into this class's fields.
 * SerializerProxy hands BaseSerializer both the generated serializer and Raw's serializer.
 */
package pn.models

import android.content.Context
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = PnCommunityNewMember.SerializerProxy::class)
data class PnCommunityNewMember(
    override val id: String,
    val title: String,
    val body: String,
    val tsCreated: Long,
    val user: PnSourceUser,
    val community: Community,
    val membership: PnCommunityMembership
) : PushNotification {
    // Not part of equals/hashCode/toString; encoded only when it differs from the default
    override val pushType: PushType = PushType.CommunityMemberJoined

    /**
     * The context parameter is unused here, so each getter returns the stored value.
     */
    override fun getTitle(context: Context) = title
    override fun getBody(context: Context) = body
    override fun getTimestamp(context: Context) = tsCreated

    @Serializable
    internal data class Raw(val id: Long, val title: String, val formattedBody: String, val source: PnFullSource<PnCommunityMembership, Community>): Convertible<PnCommunityNewMember> {
        /**
         * Flattens the source: the numeric id becomes a string (42 becomes "42"), the action
         * supplies tsCreated, dataObj the community and dataCtx the membership.
         */
        override fun convert(): PnCommunityNewMember {
            return PnCommunityNewMember(
                id = id.toString(),
                title = title,
                body = formattedBody,
                tsCreated = source.action.tsCreated,
                user = source.user,
                community = source.dataObj,
                membership = source.dataCtx
            )
        }
    }

    object SerializerProxy : BaseSerializer(PnCommunityNewMember.generatedSerializer(), Raw.serializer())
}
