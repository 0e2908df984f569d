/*
 * Checks whether Google Play services are usable, gives the Firebase provider's name, and fetches
 * this device's Firebase Messaging token paired with that provider.
 */
package app.push

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import pn.models.PnToken
import pn.models.PushProvider

/** This device's FCM token; Firebase gives one only where Google Play services are. */
class PushDeviceGenerator(private val firebaseMessaging: FirebaseMessaging) : PushMessagingService {
    /**
     * Any result other than SUCCESS counts as unavailable, including results an update could
     * resolve.
     */
    fun isAvailable(context: Context) =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun serviceName() = PushProvider.FIREBASE.apiName()

    /**
     * Suspends until the token task finishes. If the task fails, await throws its exception.
     */
    suspend fun generate() = PnToken(firebaseMessaging.token.await(), PushProvider.FIREBASE)
}
