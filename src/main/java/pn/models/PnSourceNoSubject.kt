/*
 * Like PnSource but without the "subject" user: only an action and a generic payload read from
 * "object".
 */
package pn.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorverix.client.pn.models.PnSourceNoSubject")
data class PnSourceNoSubject<TData>(
    val action: PnSourceAction,
    @SerialName("object")
    val data: TData
)
