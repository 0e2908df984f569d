/*
 * Starts AppMetrica push handling with Firebase as the push service, built from the React
 * context's application context, to meet the PushInitializer contract.
 */
package app.push.react

import com.facebook.react.bridge.ReactApplicationContext

import io.appmetrica.analytics.push.AppMetricaPush
import io.appmetrica.analytics.push.provider.firebase.FirebasePushServiceControllerProvider

object PushActivator : PushInitializer {
    override fun activate(reactContext: ReactApplicationContext) {
        AppMetricaPush.activate(
            reactContext,
            FirebasePushServiceControllerProvider(reactContext.applicationContext),
        )
    }
}
