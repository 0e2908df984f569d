/*
 * Replaces React Native's OkHttp client factory with an AppHttpClientFactory built from these DNS
 * arguments, which affects clients created afterwards through OkHttpClientProvider.
 */
package app.network

import app.logging.AppLog
import android.content.Context
import com.facebook.react.modules.network.OkHttpClientProvider

fun configureHttpClient(
    context: Context,
    debug: Boolean,
    dnsMode: String,
    dohUrl: String?,
    bootstrapHosts: String?,
    dohHosts: String?
) {
    AppLog.log("createNewNetworkModuleClient configureDefaultHttpClientFactory no-op")
    // dnsMode is parsed first, so an unknown mode throws before any factory is replaced.
    OkHttpClientProvider.setOkHttpClientFactory(
        AppHttpClientFactory(
            context,
            DnsMode.fromValue(dnsMode),
            dohUrl,
            bootstrapHosts,
            dohHosts
        )
    )
}
