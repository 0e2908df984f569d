// Stand-in for the chat SDK fork's InvitorEntity model (not served): the app's own object (user,
// community, event, ...) that a channel belongs to.
package io.getstream.chat.android.client.models

import app.chat.models.EntityType
import app.invitor.EventCategory
import java.util.Date

data class InvitorEntity(
    val entityType: EntityType,
    val entityId: Int,
    val inactive: Boolean = false,
    /** when the connected user last wrote in the entity's channel */
    var lastMessageByUserAt: Date? = null,
    /** the user who owns the entity (an event's organiser, a user channel's user) */
    val owner: InvitorEntity? = null,
    val image: String? = null,
    val countryCode: String? = null,
    /** an event's category */
    val typeTag: EventCategory? = null,
)
