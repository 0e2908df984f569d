/*
 * Holds a serializable community membership record made of a numeric id and an integer status.
 */
package pn.models

import kotlinx.serialization.Serializable

@Serializable
data class PnCommunityMembership(
    val id: Long,
    val status: Int
)
