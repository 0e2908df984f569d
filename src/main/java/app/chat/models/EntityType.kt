/*
 * Names each kind of entity by the string it carries in serialized form, and is read and written
 * as that string through EntityTypeSerializer. toString returns that server name, and lookup by
 * name turns any unmatched string into Unknown, so decoding does not fail on new kinds.
 */
package app.chat.models

import kotlinx.serialization.Serializable

@Serializable(with = EntityTypeSerializer::class)
enum class EntityType(val serverName: String) {
    Unknown("unknown"),
    EventUserState("event_user_state"),
    PlaceUserState("place_user_state"),
    UserStatus("user_status"),
    ContentVisibility("content_visibility"),
    Subscription("subscription"),
    Friendship("friendship"),
    SubscriptionRequest("subscription_request"),
    EventBunRequest("event_bun_request"),
    EventInviteRequest("event_invite_request"),
    CallToEvent("call_to_event"),
    UserCheckIn("usercheckin"),
    Post("post"),
    Photo("photo"),
    FavoritePlace("favorite_place"),
    UserPlace("userplace"),
    Place("place"),
    Event("event"),
    User("user"),
    Community("community"),
    Birthday("birthday"),
    MessageDialog("message_dialog"),
    Blacklist("blacklist"),
    ObjectBlacklist("object_blacklist"),
    ManualTask("manualtask"),
    AutoTask("autotask"),
    ComplainTask("complaintask"),
    ObjectChanges("object_changes"),
    Schedule("entity_schedule"),
    ScheduleDay("entity_schedule_day"),
    Contact("entity_contact"),
    /**
     * These three names are capitalized, and lookup is case sensitive, so "point" resolves to
     * Unknown.
     */
    Point("Point"),
    Feature("Feature"),
    FeatureCollection("FeatureCollection");

    /**
     * The serializer writes this value, so changing it changes the encoded form.
     */
    override fun toString(): String = serverName

    companion object {
        /**
         * Server names must stay distinct, because associateBy keeps only the last entry for a
         * repeated key.
         */
        private val byServerName = entries.associateBy { it.serverName }

        /**
         * Any unmatched string, including a case mismatch such as "PLACE", yields Unknown instead
         * of throwing.
         */
        fun fromServerName(name: String): EntityType =
            byServerName[name] ?: Unknown
    }
}
