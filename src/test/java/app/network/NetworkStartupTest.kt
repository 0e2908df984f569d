/*
 * Checks the app's HTTP setup under Robolectric: the client React Native gets at start, DNS over
 * HTTPS with a fallback to static hosts, rejection of an unknown DNS mode, and the size of the
 * bitmap memory cache. The DoH test stands up a MockWebServer that answers each query with one A
 * record built by answer. It then shuts the server down to force the fallback.
 */
package app.network

import com.dorverix.client.Offline
import com.facebook.react.modules.network.OkHttpClientProvider
import java.net.InetAddress
import java.net.ProxySelector
import okhttp3.Dns
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkStartupTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startSettingsGiveReactNativeTheAppClientWithSystemDns() {
        // MainApplication.onCreate has run with settings.xml (dnsMode "system")
        val client = OkHttpClientProvider.createClient(app)
        assertEquals(20, client.dispatcher.maxRequestsPerHost)
        assertSame(Dns.SYSTEM, client.dns)
        // The provider must hand back the same client on each call, not build a new one.
        assertSame(client, OkHttpClientProvider.createClient(app))
    }

    @Test
    fun dohModeResolvesThroughTheDohServer() {
        ProxySelector.setDefault(Offline)
        val address = byteArrayOf(10, 1, 2, 3)
        val doh = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // The query arrives base64-encoded in the dns parameter; the reply echoes it with
                // one answer appended.
                override fun dispatch(request: RecordedRequest) = MockResponse()
                    .setHeader("Content-Type", "application/dns-message")
                    .setBody(Buffer().write(answer(request.requestUrl!!.queryParameter("dns")!!.decodeBase64()!!.toByteArray(), address)))
            }
            start()
        }
        // the static hosts, "address host" pairs, may be separated by "; "
        configureHttpClient(app, false, "doh", doh.url("/dns-query").toString(), null, "10.9.9.9 pinned.example.com; 10.9.9.8 other.example.com")

        val client = OkHttpClientProvider.createClient(app)
        // A host that is absent from the static list resolves through DoH, to 10.1.2.3.
        assertEquals(listOf(InetAddress.getByAddress("chat.example.com", address)), client.dns.lookup("chat.example.com"))
        assertEquals("/dns-query", doh.takeRequest().requestUrl!!.encodedPath)
        doh.shutdown() // a failing DoH server falls back to the static hosts
        assertEquals(listOf(InetAddress.getByAddress(byteArrayOf(10, 9, 9, 8))), client.dns.lookup("other.example.com"))
    }

    @Test
    fun unknownDnsModeThrows() {
        // Mode names are case-sensitive: "Doh" differs from "doh" and is rejected.
        val e = assertThrows(RuntimeException::class.java) { configureHttpClient(app, false, "Doh", null, null, null) }
        assertEquals("Unknown dns mode `Doh`", e.message)
    }

    @Test
    fun bitmapMemoryCacheIsAnEighthOfTheHeap() {
        // a test JVM's heap is well over 64 MiB, often over 2 GiB
        val heap = minOf(Runtime.getRuntime().maxMemory(), Int.MAX_VALUE.toLong())
        assertEquals((heap / 8).toInt(), CacheConfigFactory().get().maxCacheSize)
    }

    /** A DNS answer to [query] (one A question) with one A record. */
    private fun answer(query: ByteArray, address: ByteArray): ByteArray {
        // Copying the query keeps its id and question, so the answer matches the request.
        val response = query.copyOf()
        response[2] = 0x81.toByte(); response[3] = 0x80.toByte() // response, recursion available, no error
        response[7] = 1 // one answer
        return response + byteArrayOf(0xc0.toByte(), 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4) + address
    }
}
