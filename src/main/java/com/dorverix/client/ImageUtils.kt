/*
 * Downloads images by URL through the Fresco pipeline and registers them in the style of a Mapbox
 * map view, looked up by its native id, for calls from React Native. addMapImages drops null
 * entries, duplicates and already loaded URLs, fetches the rest concurrently on the IO dispatcher,
 * then adds them to the map style on the main thread and settles the promise.
 * loadImageFromDataSubscriber turns Fresco's subscriber callbacks into a suspend call through
 * FetchImageCallback. existedImages and mapId are shared state: together they record which URLs
 * have been loaded for the current map, and the list is cleared whenever a different map id
 * arrives.
 */
package com.dorverix.client

import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType
import com.facebook.react.uimanager.util.ReactFindViewUtil
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.rctmgl.components.mapview.RCTMGLMapView
import app.logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.time.measureTimedValue

class ImageUtils(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(
    reactContext
) {

    /**
     * Resumes the suspended fetch with a bitmap copy on success, or with an exception when the
     * bitmap is null or the data source fails.
     */
    class FetchImageCallback(
        private val continuation: Continuation<Bitmap?>,
        private val url: String
    ) : BaseBitmapDataSubscriber() {
        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap == null) {
                continuation.resumeWithException(java.lang.RuntimeException("Error loading image, bitmap is null: $url"))
            } else {
                // Hand on a mutable ARGB_8888 copy of the decoded bitmap
                val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                // Marks the copy with the platform default density instead of whatever density the
                // decoded bitmap carried.
                copy.density = DisplayMetrics.DENSITY_DEFAULT
                continuation.resume(copy)
            }
        }

        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            // When the failure cause is null, a generic exception naming the url is raised
            // instead, so the caller's catch still logs which image failed.
            val error = dataSource.failureCause
            if (error == null) {
                continuation.resumeWithException(java.lang.RuntimeException("Error loading image $url"))
            } else {
                continuation.resumeWithException(error)
            }
        }
    }

    /**
     * Returns true as soon as the style request is registered. The callback may run later, once
     * the style has loaded, so true does not mean the images were already added.
     */
    private fun getMapStyle(map: RCTMGLMapView, callback: Style.OnStyleLoaded): Boolean {
        try {
            val mapboxMap = map.mapboxMap
                ?: throw RuntimeException("Can not get access to mapbox map")
            mapboxMap.getStyle(callback)
            return true
        } catch (error: Throwable) {
            // Errors are logged, not thrown; the false result makes addMapImages reject its
            // promise.
            AppLog.tag(name).e(error, error.message ?: "Error accessing map style")
        }
        return false
    }

    /**
     * Searches the activity's root view for the view with this native id. A missing activity, a
     * missing view or a view that is not an RCTMGLMapView (a ClassCastException) is logged and
     * turned into null.
     */
    private fun getMapView(rootMapView: String): RCTMGLMapView? {
        try {
            val view =
                currentActivity?.window?.decorView?.rootView
                    ?: throw RuntimeException("Can not get access to root view")
            return (ReactFindViewUtil.findView(
                view,
                rootMapView
            ) as RCTMGLMapView?)
                ?: throw RuntimeException("Can not get access to mapbox map view: root=${view.id} map=$rootMapView")
        } catch (error: Throwable) {
            AppLog.tag(name).e(error, error.message ?: "Error accessing map view")
        }

        return null
    }

    /**
     * Suspends until FetchImageCallback resumes it. FULL_FETCH lets the pipeline go to the
     * network, and the callback runs on whichever thread the pipeline delivers the result on.
     */
    internal suspend fun loadImageFromDataSubscriber(url: String): Bitmap? =
        suspendCoroutine { continuation ->
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build()
            val bitmapSource = Fresco.getImagePipeline().fetchDecodedImage(request, mCallerContext)
            bitmapSource.subscribe(FetchImageCallback(continuation, url), CallerThreadExecutor.getInstance())
        }

    /** Public react methods */

    @ReactMethod
    fun addMapImages(mapNativeId: String, uris: ReadableArray, promise: Promise) {
        // The first call always differs from the initial "notset" value, so it stores the id.
        if (mapNativeId != mapId) {
            // Another map: forget the images loaded for the previous one
            existedImages.clear()
            mapId = mapNativeId
        }

        val mapView = getMapView(mapId)
        if (mapView == null) {
            promise.reject(name, "Map view accessing error")
            return
        }

        val indices = 0 until uris.size()
        // For example, ["a", null, "a", "b"] with "b" already in existedImages leaves newUris =
        // ["a"].
        val newUris = indices
            .filter { uris.getType(it) != ReadableType.Null }
            .map { uris.getString(it) }
            .distinct()
            .filter { !existedImages.contains(it) }

        if (newUris.isEmpty()) {
            AppLog.tag(name).debug("Nothing left to process.")
            promise.resolve("OK: all images already in style")
            return
        }

        if (newUris.size != uris.size()) {
            // Some of the images are missed:
            AppLog.tag(name).warning("Some urls provided are nulls.")
        }

        AppLog.tag(name).debug("Going to process %d images for map `%s`", newUris.size, mapId)

        imageUtilsScope.launch {
            val downloadedImages = withContext(Dispatchers.IO) {
                val (imgs, time) = measureTimedValue {
                    // Each URL gets its own async fetch. A failure is logged and yields null, so
                    // one bad URL does not cancel the others. Only URLs that load are recorded in
                    // existedImages, and they are recorded before the style update runs.
                    newUris.map { item ->
                        async {
                            try {
                                loadImageFromDataSubscriber(item)?.let {
                                    existedImages.add(item)
                                    item to it
                                }
                            } catch (err: Throwable) {
                                AppLog.tag(name).e(err, err.message ?: "Error fetching image by url $item")
                                null
                            }
                        }
                    }.awaitAll().filterNotNull()
                }

                // The requested count is the raw array size, including nulls and duplicates.
                AppLog.tag(name).debug(
                    "All images downloaded in %d ms, total loaded count %d, was requested %d",
                    time.inWholeMilliseconds,
                    imgs.size,
                    uris.size()
                )
                imgs
            }

            // The map style is accessed on the main thread.
            val styled = withContext(Dispatchers.Main) {
                getMapStyle(mapView) { style ->
                    style.addImages(HashMap(downloadedImages.toMap()))
                    mapView.mapboxMap.triggerRepaint()
                }
            }

            // Resolves "OK" even when some downloads failed. It rejects only when the map style
            // could not be reached.
            if (styled) promise.resolve("OK") else promise.reject(name, "Map style accessing error")
        }
    }

    override fun getName(): String = "ImageUtils"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope. Of the two dispatchers, the
     * later one (IO) replaces Main.immediate in the combined context.
     */
    private val imageUtilsScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + Dispatchers.IO);
    /**
     * Synchronized because the concurrent async fetches on IO threads add to it at the same time.
     */
    private val existedImages: MutableList<String> = Collections.synchronizedList(ArrayList())
    private var mapId: String = "notset"

    /**
     * Passed to Fresco as the caller context of each image request.
     */
    private val mCallerContext: Any = reactContext
}
