/*
 * Wraps an OkHttp Dns so a failed lookup falls back instead of failing outright, logging each
 * failure under the Dns tag.
 */
package app.network

import app.logging.AppLog
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * Resolves through [resolver]; when it fails, looks the host up in [hostsMap] and then in the system DNS.
 */
class FallbackDns(
    private val resolver: Dns,
    private val hostsMap: Map<String, List<InetAddress>>
): Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            resolver.lookup(hostname)
        } catch (err: Throwable) {
            // When the primary resolver is the system one, its error is rethrown directly and the
            // hosts map is never consulted.
            if (resolver == Dns.SYSTEM) {
                throw err
            }
            AppLog.tag("Dns").e(err, "Doh server error, will check static hosts map: %s %s", hostname, hostsMap.keys)
            try {
                // A missing host is thrown so that the inner catch sends it to system DNS; a
                // present entry is returned as is, even an empty list.
                hostsMap[hostname] ?: throw UnknownHostException("Error resolving hostname `$hostname`: did not find it in DoH resolver nor in default static hosts map")
            } catch (err: Throwable) {
                AppLog.tag("Dns").e(err, "Error resolving hostname `%s` will fallback to System Dns", hostname)
                Dns.SYSTEM.lookup(hostname)
            }
        }
    }

}
