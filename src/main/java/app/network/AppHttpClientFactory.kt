/*
 * Builds the one OkHttp client handed to React Native's network module, switching to DNS over
 * HTTPS when the mode is Doh and a server URL is set. The client starts from React Native's
 * builder with a 10 MB cache, a connection pool owned by this factory and a wider dispatcher. It
 * then gets a DohClientFactory resolver and a retry interceptor that clears the DNS cache and the
 * pool after a suspect error. The client is built lazily on first request and reused.
 */
package app.network

import android.content.Context
import com.facebook.react.modules.network.OkHttpClientFactory
import com.facebook.react.modules.network.OkHttpClientProvider
import java.net.InetAddress
import app.logging.AppLog
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.closeQuietly

class AppHttpClientFactory(private val context: Context,
                           private val dnsMode: DnsMode,
                           private val dohUrl: String?,
                           private val bootstrapDns: String?,
                           private val dohHosts: String?)
    : OkHttpClientFactory {

    /**
     * A field rather than a local so the retry interceptor can evict this client's idle
     * connections.
     */
    private val connectionPool: ConnectionPool = ConnectionPool()

    private fun buildClient(): OkHttpClient {
        return OkHttpClientProvider.createClientBuilder(context, 10 * 1024 * 1024)
                .connectionPool(connectionPool)
                .dispatcher(newDispatcher())
                .run {
                    interceptorConfigurers.forEach { it(this) }
                    if (dnsMode == DnsMode.Doh && dohUrl != null) {
                        AppLog.tag("Dns").debug("Adding D-o-H extension: %s %s", dohUrl, dohHosts)
                        // bootstrapDns is comma separated, and dohHosts is split on whitespace or
                        // semicolons into address and name pairs, so "A1 h1;A2 h2" maps h1 to [A1]
                        // and h2 to [A2]. An even number of entries is expected, and a repeated
                        // name keeps its last address.
                        val dnsClientFactory = DohClientFactory(context, this,
                                dohUrl.toHttpUrl(),
                                bootstrapDns?.split(',')?.map { InetAddress.getByName(it) }
                                        ?: emptyList(),
                                dohHosts?.let { raw ->
                                    raw
                                            .split("(\\s+|;)".toRegex())
                                            .filter { it.isNotEmpty() }
                                            // entries alternate between an address and its host name
                                            .chunked(2) { it[1] to listOf(InetAddress.getByName(it[0])) }
                                            .toMap()
                                            .apply {
                                                AppLog.tag("DOH").debug("HOSTS: %s", this)
                                            }

                                } ?: emptyMap<String, List<InetAddress>>())

                        // The resolver is evaluated here, before dns() and addInterceptor run, so
                        // its copy of the builder keeps the previous resolver and has no retry
                        // interceptor.
                        dns(dnsClientFactory.getDnsClient())

                        addInterceptor {
                            retryOnDohError(dnsClientFactory, this@AppHttpClientFactory, it)
                        }
                    } else this
                }
                .build()
    }

    private fun newDispatcher(): Dispatcher {
        val dispatcher = Dispatcher()
        dispatcher.maxRequestsPerHost = 20
        return dispatcher
    }

    companion object {
        private val interceptorConfigurers = arrayListOf<OkHttpClient.Builder.() -> Unit>()

        // Repeats the request once with cleared DNS cache and connections when an
        // error status arrives without a JSON body.
        private fun retryOnDohError(dohFactory: DohClientFactory,
                                    factory: AppHttpClientFactory,
                                    chain: Interceptor.Chain)
            : Response {
            val request = chain.request()
            val response = chain.proceed(request)
            if (request.url.host != "127.0.0.1") {
                val code = response.code
                // For example, a 503 whose content-type is "text/html; charset=utf-8" reduces to
                // text/html, is not JSON and is retried, while a 404 sent as application/json is
                // returned unchanged.
                val isErrorStatus = code in listOf(404, 502, 503, 504)
                val mediaType = response.headers["content-type"]?.substringBefore(';')?.trim()
                // Parameters such as charset are dropped. A missing content-type gives null, so the
                // response counts as non-JSON.
                val isJson = mediaType.equals("application/json-rpc", true)
                        || mediaType.equals("application/json", true)
                if(isErrorStatus && !isJson) {
                    AppLog.tag("Dns").debug("Request error, reset cache and repeat: %s %s", code, response.request)
                    dohFactory.resetHostsCache()
                    factory.connectionPool.evictAll()
                    // OkHttp refuses a second proceed while the first response is still open.
                    response.closeQuietly()
                    // The repeat is returned whatever its status, so there is at most one retry.
                    return chain.proceed(request)
                }
            }
            return response
        }

        private fun buildLazyClient(factory: AppHttpClientFactory): OkHttpClient {
            return factory.buildClient()
        }
    }

    private val clientLazy = lazy { buildLazyClient(this) }

    private fun getClient(): OkHttpClient = clientLazy.value

    /**
     * Every call gets the same client, and only the first call builds it.
     */
    override fun createNewNetworkModuleClient(): OkHttpClient {
        AppLog.tag("Http").debug("Creating http client: %s", getClient())
        return getClient()
    }
}
