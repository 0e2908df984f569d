/*
 * Serializable event record holding identity and display fields, a category, an optional location
 * and the user who owns it.
 */
package pn.models

import app.invitor.EventCategory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorverix.client.pn.models.PnSourceEvent")
data class PnSourceEvent(
    val id: Long,
    val name: String,
    val alias: String,
    val avatar: String?,
    val typeByTags: EventCategory,
    val point: PnEventLocation?,
    val owner: PnSourceUser
)
