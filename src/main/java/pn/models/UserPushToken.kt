/*
 * Holds a user's push token and provider; toRequest copies both into a PnToken, leaving userId
 * out.
 */
package pn.models

import kotlinx.serialization.Serializable

/**
 * Push token registered for a user
 */
@Serializable
data class UserPushToken(
    val userId: String,
    val token: String,
    val pushProvider: PushProvider
) {
    fun toRequest() = PnToken(
        token = this.token,
        pushProvider = this.pushProvider,
    )
}
