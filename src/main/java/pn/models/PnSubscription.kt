/*
 * Serializable subscription record pairing an id and mutual flag with a UserSubscriptionState.
 */
package pn.models

import app.model.UserSubscriptionState
import kotlinx.serialization.Serializable

@Serializable
data class PnSubscription (
    val id: Long,
    val mutual: Boolean,
    val state: UserSubscriptionState
) {
    companion object
}
