/*
 * The contract through which the JS bridge reads pushes; awaitToken may suspend while a token is
 * fetched.
 */
package pushstore

import com.dorverix.client.pn.PushEvent
import kotlinx.coroutines.flow.Flow
import pn.models.PnToken

/** What the JS side reads of the pushes: their events, the push token, the native-notification switch. */
interface NotificationsStore {
    var showNotifications: Boolean

    val events: Flow<PushEvent>

    suspend fun awaitToken(): PnToken
}
