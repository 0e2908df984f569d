/*
 * Fetches images over OkHttp for Fresco's pipeline like its parent, but resets each request's
 * cache control first.
 */
package app.network

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.producers.NetworkFetcher
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

internal class NoCacheNetworkFetcher(okHttpClient: OkHttpClient) : OkHttpNetworkFetcher(okHttpClient) {
    override fun fetchWithRequest(
        fetchState: OkHttpNetworkFetcher.OkHttpNetworkFetchState,
        callback: NetworkFetcher.Callback,
        request: Request
    ) {
        // An empty CacheControl renders as an empty string, for which OkHttp removes the
        // Cache-Control header, so any directive already on the request is dropped.
        super.fetchWithRequest(fetchState, callback, request
            .newBuilder()
            .cacheControl(
                CacheControl
                    .Builder()
                    .build()
            )
            .build()
        )
    }
}
