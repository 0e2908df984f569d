package pn.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source with both a context and an object; the wire keys are "context", "object" and "subject".
 */
@Serializable
@SerialName("com.dorverix.client.pn.models.PnFullSource")
data class PnFullSource<TCtx, TObj>(
    val action: PnSourceAction,
    @SerialName("context")
    val dataCtx: TCtx,
    @SerialName("object")
    val dataObj: TObj,
    @SerialName("subject")
    val user: PnSourceUser,
)
