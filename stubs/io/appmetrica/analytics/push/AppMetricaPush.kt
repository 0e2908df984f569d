// Stand-in for AppMetrica's push SDK (io.appmetrica.analytics:push, not served): AppMetrica's push
// service is not rebuilt; activation only records the provider that pushes would come through.
package io.appmetrica.analytics.push

import android.content.Context
import io.appmetrica.analytics.push.provider.firebase.FirebasePushServiceControllerProvider

object AppMetricaPush {
    @Volatile
    var provider: FirebasePushServiceControllerProvider? = null
        private set

    @JvmStatic
    fun activate(context: Context, provider: FirebasePushServiceControllerProvider) {
        // Only stores the provider; AppMetrica's sets up push handling.
        this.provider = provider
    }
}
