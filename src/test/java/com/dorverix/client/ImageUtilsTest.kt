/*
 * Checks that ImageUtils.addMapImages loads remote and local pictures through Fresco into a map
 * view's style. A map view tagged with a native id sits in a resumed activity. A mock web server
 * serves a red 8-pixel PNG, and a blue 4-pixel PNG is written to the cache directory. The images
 * are then read back from the style by URI and the request header is checked. Repeated calls show
 * the already-present answer and the unknown-map rejection.
 */
package com.dorverix.client

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.facebook.react.bridge.JavaOnlyArray
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.rctmgl.components.mapview.RCTMGLMapView
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {
    /**
     * Encodes a w by w square of one color as PNG bytes, so the size and one pixel tell which
     * source an image came from.
     */
    private fun png(w: Int, color: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun addMapImagesFetchesThroughFrescoIntoTheMapStyle() {
        val host = HostContext()
        // React Native starts Fresco through its main package's FrescoModule
        host.module("FrescoModule").initialize()
        // The native id tag is what addMapImages's first argument matches, so "map" finds this
        // view and "no-such-map" finds none.
        val map = RCTMGLMapView(host).apply { setTag(com.facebook.react.R.id.view_tag_native_id, "map") }
        host.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get().apply { setContentView(map) })
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(Buffer().write(png(8, Color.RED)))); start() }
        val remote = server.url("/pin.png").toString()
        val local = Uri.fromFile(File(host.cacheDir, "flag.png").apply { writeBytes(png(4, Color.BLUE)) }).toString()
        val images = host.module("ImageUtils") as ImageUtils
        // Each add waits up to ten seconds for the promise, since fetching and decoding run off
        // the test thread.
        fun add(id: String, vararg uris: String?) = RecordingPromise().also {
            images.addMapImages(id, JavaOnlyArray.from(uris.toList()), it)
            waitUntil(10_000) { it.done }
        }

        // The list mixes a null entry and a repeated remote URI, and the call still resolves OK.
        assertEquals("resolve: OK", add("map", remote, null, local, remote).toString())
        lateinit var style: Style
        map.mapboxMap.getStyle { style = it }
        // Style images are keyed by their URI. Width and first pixel tell the 8-pixel red remote
        // image from the 4-pixel blue local one.
        assertEquals(8 to Color.RED, style.getImage(remote)!!.let { it.width to it.getPixel(0, 0) })
        assertEquals(4 to Color.BLUE, style.getImage(local)!!.let { it.width to it.getPixel(0, 0) })
        // the app's pipeline config leaves the response cacheable (Fresco's own fetcher asks for no-store)
        assertNull(server.takeRequest().getHeader("Cache-Control"))
        // With every URI already in the style, the call resolves with its own message instead of
        // plain OK.
        assertEquals("resolve: OK: all images already in style", add("map", local, remote).toString())
        assertEquals("reject: ImageUtils Map view accessing error", add("no-such-map", remote).toString())
        server.shutdown()
    }
}
