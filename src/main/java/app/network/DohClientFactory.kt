/*
 * Creates a DNS over HTTPS resolver and the on-disk HTTP cache its queries use, both lazily, so
 * nothing is built or opened until first needed. getDnsClient builds an OkHttp client from the
 * caller's builder with one-second timeouts and logging. It points a DnsOverHttps resolver at that
 * client and wraps the resolver with the fixed host map in FallbackDns. resetHostsCache passes the
 * same cache and host map to CacheUtils.evictHosts.
 */
package app.network

import android.content.Context
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import app.logging.AppLog
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

class DohClientFactory(context: Context, clientBuilder: OkHttpClient.Builder,
                       dohServer: HttpUrl, dohBootstrapDns: List<InetAddress>,
                       private val dohHosts: Map<String, List<InetAddress>>) {

    private val cacheLazy = lazy { createCache(context) }
    fun getCache() = cacheLazy.value

    private val dnsLazy = lazy {
        buildDohClient(dohServer, dohBootstrapDns, this, clientBuilder)
    }

    fun getDnsClient() = dnsLazy.value

    fun resetHostsCache() {
        CacheUtils.evictHosts(getCache(), dohHosts)
        AppLog.tag("Dns").debug("DNS reset hosts cache")
    }

    companion object {

        private fun createCache(context: Context): Cache {
            val cacheDir = File(context.cacheDir, "dns_http_cache")
            return Cache(cacheDir, 10 * 1024 * 1024L)
        }

        private fun buildDohClient(url: HttpUrl, dns: List<InetAddress>, factory: DohClientFactory,
                                   builder : OkHttpClient.Builder): FallbackDns {
            AppLog.tag("Dns").debug("Building D-o-H client %s %s %s", url, dns, factory.dohHosts)

            // The builder is built and then copied, so the timeouts, logging and cache added here
            // stay on the resolver's client and do not leak into the caller's builder.
            val resolverClient = builder
                    .build()
                    .newBuilder()
                    .addNetworkInterceptor {
                        it.run {
                            AppLog.tag("Dns").debug("DNS client request: %s", request())
                            try {
                                proceed(request()).also { response ->
                                    AppLog.tag("Dns").debug("DNS client response: %s %s", response.code, response)
                                }
                            } catch (e: Throwable) {
                                AppLog.tag("Dns").exception(e, "DNS client response error")
                                throw e
                            }
                        }
                    }
                    .callTimeout(1, TimeUnit.SECONDS)
                    .readTimeout(1, TimeUnit.SECONDS)
                    .connectTimeout(1, TimeUnit.SECONDS)
                    .cache(factory.getCache())
                    .also { factory.resetHostsCache() }
                    .build()

            val dohBuilder = DnsOverHttps.Builder()
                    .client(resolverClient)
                    .url(url)
                    .includeIPv6(false)

            if (dns.isNotEmpty())
                dohBuilder.bootstrapDnsHosts(dns)

            val doh = dohBuilder.build()

            return FallbackDns(doh, factory.dohHosts)
        }
    }
}
