/*
 * Pairs a device's push token with the service that issued it, and turns the pair into the record
 * kept in the provider's token store.
 */
package pn.models

import kotlinx.serialization.Serializable

/** A device's push token and the service that issued it. */
@Serializable
data class PnToken(
    val token: String,
    val pushProvider: PushProvider,
) {
    val isValid: Boolean get() = token.isNotBlank()

    /** The device as stored under [key]. */
    fun toStoredDevice(key: String) = StoredDevice(UserPushToken(key, token, pushProvider), this)
}
