/*
 * Holds an action's optional numeric code and its creation time as a Long.
 */
package pn.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorverix.client.pn.models.PnSourceAction")
data class PnSourceAction(
    val code: Int?,
    val tsCreated: Long
)
