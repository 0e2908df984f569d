/*
 * A serializable notification source that carries only an action and no other data.
 */
package pn.models

import kotlinx.serialization.Serializable

@Serializable
data class PnEmptySource(
    val action: PnSourceAction,
)
