/*
 * Serializable record of a community holding its numeric id, name and sqid.
 */
package pn.models

import kotlinx.serialization.Serializable

@Serializable
data class Community(
    val id: Long,
    val name: String,
    val sqid: String,
)
