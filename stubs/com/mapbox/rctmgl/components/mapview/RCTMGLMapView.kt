// Stand-in for React Native Mapbox's map view (not served): a view in the React UI that holds
// its map (see MapboxMap.kt).
package com.mapbox.rctmgl.components.mapview

import android.content.Context
import android.widget.FrameLayout
import com.mapbox.mapboxsdk.maps.MapboxMap

class RCTMGLMapView(context: Context) : FrameLayout(context) {
    val mapboxMap = MapboxMap(this)
}
