/*
 * Serializable wrapper holding only a city's numeric id, under a fixed serial name.
 */
package pn.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorverix.client.pn.models.PnCity")
data class PnCity(
    val id: Long,
)
