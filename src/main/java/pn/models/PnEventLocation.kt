/*
 * Holds a coordinate pair, and JSON decoding also accepts the short keys lat and lng.
 */
package pn.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.dorverix.client.pn.models.PnEventLocation")
data class PnEventLocation(
    @JsonNames("lat") val latitude: Double,
    @JsonNames("lng") val longitude: Double,
)
