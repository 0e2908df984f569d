/*
 * Configures Fresco's image pipeline to fetch through its own OkHttp client, derived from React
 * Native's default one. That client adds a 200 MB HTTP cache, a large connection pool, a longer
 * read timeout and an interceptor that logs failures. The pipeline's own disk cache is turned off.
 * The same client is passed both to the pipeline builder and to NoCacheNetworkFetcher.
 */
package app.network

import android.content.Context
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.react.modules.network.OkHttpClientProvider
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import app.logging.AppLog
import com.facebook.imagepipeline.core.ImagePipelineConfig
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.Response

object FrescoClientFactory {

    fun buildImagePipelineConfig(mContext: Context): ImagePipelineConfig {
        val frescoCacheDir = File(mContext.cacheDir, "fresco")

        val cache: Cache = Cache(frescoCacheDir, 1024 * 1024 * 200) // 200 MB
        val dispatcher = Dispatcher().apply {
            // Per-host concurrency comes from maxRequests instead of OkHttp's default of 5.
            maxRequestsPerHost = maxRequests
        }
        val client = OkHttpClientProvider.createClient(mContext)
                .newBuilder()
                .dispatcher(dispatcher)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .connectionPool(ConnectionPool(75, 1, TimeUnit.MINUTES))
                .cache(cache)
                .addInterceptor(ImageErrorInterceptor())
                .build()

        val builder = OkHttpImagePipelineConfigFactory
                .newBuilder(mContext, client)
                .setNetworkFetcher(NoCacheNetworkFetcher(client))
                .setDiskCacheEnabled(false)
                .setDownsampleEnabled(false)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapMemoryCacheParamsSupplier(CacheConfigFactory())
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())

        // Registers with the same singleton passed to setMemoryTrimmableRegistry above.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(NoOpMemoryTrimmable())

        return builder.build()
    }

    class ImageErrorInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response: Response
            try {
                response = chain.proceed(request)
                if (response.isSuccessful.not()) {
                    AppLog.tag("IMAGE").error("Error loading image: url=%s headers=%s response=%s message=%s success=%s bytes=%s",
                            request.url, request.headers,
                            response.code, response.message, response.isSuccessful, response.body?.contentLength())
                }
                return response
            } catch (e: IOException) {
                // Cancellations arrive as an IOException whose message is "Canceled". They are
                // rethrown without logging, while any other IOException is logged first.
                if (e.message?.lowercase() != "canceled") {
                    AppLog.tag("IMAGE").exception(e, "IO Error loading image: url=%s", request.url)
                }
                throw e
            }
        }
    }
}
