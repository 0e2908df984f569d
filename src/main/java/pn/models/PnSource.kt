/*
 * Pairs an action with a payload of any type, read from the "object" key, and a user read from
 * "subject".
 */
package pn.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorverix.client.pn.models.PnSource")
data class PnSource<TData>(
    val action: PnSourceAction,
    @SerialName("object")
    val data: TData,
    @SerialName("subject")
    val user: PnSourceUser
)
