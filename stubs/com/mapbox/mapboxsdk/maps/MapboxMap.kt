// Stand-in for the Mapbox Maps SDK's map and style (a renderer, not served): the style holds the
// images added to it by name and reports which exist; nothing is drawn.
package com.mapbox.mapboxsdk.maps

import android.graphics.Bitmap
import android.view.View

class MapboxMap(private val view: View) {
    private val style = Style()

    /**
     * Calls back at once; Mapbox calls back only once the style has loaded.
     */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) = onStyleLoaded.onStyleLoaded(style)

    fun triggerRepaint() = view.invalidate()
}

class Style {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    private val images = HashMap<String, Bitmap>()

    fun addImages(images: HashMap<String, Bitmap>) = this.images.putAll(images)

    fun getImage(id: String): Bitmap? = images[id]
}
