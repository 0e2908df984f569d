/*
 * Serializable user record whose avatar goes through AvatarTemplateStringSerializer instead of
 * default string encoding.
 */
package pn.models

import kotlinx.serialization.Serializable

@Serializable
data class PnSourceUser (
    val id: Long,
    val username: String,
    @Serializable(with = AvatarTemplateStringSerializer::class)
    val avatar: String
) {
    companion object
}
