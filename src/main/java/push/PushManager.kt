/*
 * Sits between the app's push entry points and a PushNotificationProvider. Incoming push data,
 * token registrations, notification cancels and the show-notifications switch pass straight
 * through to the provider, while the last token is cached here. The constructor starts the
 * provider's initialization with the sender id. awaitToken returns the cached token if one was
 * registered; otherwise it asks the provider to register the device and caches what comes back.
 */
package push

import android.content.Context
import com.dorverix.client.R
import com.dorverix.client.pn.PushEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import notifications.NotificationController
import pn.models.PnToken
import pushlib.PushNotificationProvider
import pushstore.NotificationsStore

/**
 * The one push store that the FCM service, the notification actions and PushNotificationsModule
 * share; it hands pushes and tokens to the provider and keeps the last token.
 */
class PushManager(context: Context, private val provider: PushNotificationProvider) :
    NotificationsStore, NotificationController {

    /**
     * Volatile so a token written on one thread is seen by reads on other threads.
     */
    @Volatile
    private var token: PnToken? = null

    init {
        // Devices are stored under the FCM sender id; the key is set before anything suspends.
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            provider.initialize(context.getString(R.string.gcm_defaultSenderId))
        }
    }

    override var showNotifications: Boolean
        get() = provider.isShowNotifications()
        set(value) = provider.setShowNotifications(value)

    /**
     * Only the provider's events that are PushEvent pass through; events of any other type are
     * dropped.
     */
    override val events: Flow<PushEvent> = provider.getEventFlow().filterIsInstance()

    fun onPushDataReceived(data: Map<String, String>) = provider.onPushDataReceived(data)

    fun registerToken(token: PnToken) {
        this.token = token
        provider.emitDeviceChange(token)
    }

    /** The last registered token, else the one the push service gives now (which may throw). */
    override suspend fun awaitToken(): PnToken = token ?: provider.registerDevice().also { token = it }

    override fun cancel(notificationId: Int) = provider.cancelNotification(notificationId)
}
