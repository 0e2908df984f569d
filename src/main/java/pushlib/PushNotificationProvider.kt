/*
 * Declares what the push layer needs from a notification backend: one-time initialization with a
 * storage key, token registration and change notices, handling of raw push data, cancelling
 * notifications by id or by key, and the show-notifications switch.
 */
package pushlib

import kotlinx.coroutines.flow.Flow
import pn.models.PnToken

/** Shows pushes as notifications, de-duplicates them and registers this device's push token. */
interface PushNotificationProvider {
    suspend fun registerDevice(): PnToken

    fun emitDeviceChange(device: PnToken)

    fun cancelNotification(notificationId: Int)

    suspend fun initialize(pushKey: String)

    fun onPushDataReceived(pushData: Map<String, String>)

    suspend fun cleanUpNotifications()

    fun cancelNotificationByKey(notificationKey: String)

    fun setShowNotifications(show: Boolean)

    fun isShowNotifications(): Boolean

    fun getEventFlow(): Flow<Any>
}
