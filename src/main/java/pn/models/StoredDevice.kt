package pn.models

import kotlinx.serialization.Serializable

/** The registered device as the provider keeps it in its token store. */
@Serializable
data class StoredDevice(
    val pushToken: UserPushToken,
    val device: PnToken?,
)
