/*
 * Bridges JavaScript calls made under the name AppMetrica to the AppMetrica analytics SDK. Most
 * methods forward their arguments directly to static AppMetrica calls. Methods that take
 * ReadableMap arguments first pass them through the private MetricaMapper, which turns loosely
 * keyed maps into a config, a Location, preload info or a user profile, applying only the keys
 * that are present. Methods that need an activity read currentActivity at call time, so they
 * depend on the bridge having one attached. Results go back to JavaScript through a Promise,
 * resolved either at once or later by PromiseStartupCallback.
 */
package com.dorverix.client.yandex.appmetrica

import app.push.react.PushInitializer
import app.logging.AppLog

import android.location.Location

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.PreloadInfo
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.GenderAttribute
import io.appmetrica.analytics.profile.UserProfile

import org.koin.core.component.KoinComponent

@Suppress("unused")
class AppMetricaModule(
    private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext), KoinComponent {

    companion object {
        /**
         * Tag for the log lines written by the profile mapper and by the auto-tracking helper.
         */
        private const val TAG = "AppMetricaModule"
    }

    override fun getName(): String = "AppMetrica"

    /**
     * These are stateless converters from bridge maps to SDK objects. Each builder checks hasKey
     * before reading, so an absent key leaves the SDK default instead of writing a value.
     */
    private object MetricaMapper {

        /**
         * Returns null for a null map. Otherwise it builds from trackingId and copies each
         * additionalInfo entry as a string through toString, so a boolean true arrives as "true"
         * and a null value stays null.
         */
        fun buildPreloadInfo(map: ReadableMap?): PreloadInfo? {
            if (map == null) return null
            PreloadInfo.newBuilder(map.getString("trackingId")).apply {
                if (map.hasKey("additionalInfo")) {
                    map.getMap("additionalInfo")?.toHashMap()?.forEach { (key, value) ->
                        setAdditionalParams(key, value?.toString())
                    }
                }
                // This return exits buildPreloadInfo from inside the apply block and hands back
                // the built object.
                return build()
            }
        }

        /**
         * Starts from an empty Location with provider "Custom" and sets only the fields whose keys
         * exist. The JS "course" key maps to bearing, and doubles are narrowed: a timestamp of
         * 1234.9 becomes time 1234 because toLong truncates.
         */
        fun buildLocation(map: ReadableMap?): Location? {
            if (map == null) return null
            val location = Location("Custom")
            if(map.hasKey("latitude")) { location.latitude = map.getDouble("latitude") }
            if(map.hasKey("longitude")) { location.longitude = map.getDouble("longitude") }
            if(map.hasKey("altitude")) { location.altitude = map.getDouble("altitude") }
            if(map.hasKey("accuracy")) { location.accuracy = map.getDouble("accuracy").toFloat() }
            if(map.hasKey("course")) { location.bearing = map.getDouble("course").toFloat() }
            if(map.hasKey("speed")) { location.speed = map.getDouble("speed").toFloat() }
            if(map.hasKey("timestamp")) { location.time = map.getDouble("timestamp").toLong() }
            return location
        }


        /**
         * apiKey is required: if getString yields null, the !! throws NullPointerException before
         * any optional setting is applied.
         */
        fun buildConfig(configMap: ReadableMap): AppMetricaConfig =
            AppMetricaConfig.newConfigBuilder(configMap.getString("apiKey")!!).apply {
                if (configMap.hasKey("appVersion")) withAppVersion(configMap.getString("appVersion"))
                if (configMap.hasKey("crashReporting")) withCrashReporting(configMap.getBoolean("crashReporting"))
                if (configMap.hasKey("firstActivationAsUpdate")) handleFirstActivationAsUpdate(configMap.getBoolean("firstActivationAsUpdate"))
                // If getMap returns null, buildLocation returns null and that null is passed on to
                // withLocation.
                if (configMap.hasKey("location")) withLocation(buildLocation(configMap.getMap("location")))
                if (configMap.hasKey("locationTracking")) withLocationTracking(configMap.getBoolean("locationTracking"))
                // Logging is switched on only when logs is true; false or absent makes no call and
                // leaves the SDK default.
                if (configMap.hasKey("logs") && configMap.getBoolean("logs")) withLogs()
                if (configMap.hasKey("maxReportsInDatabaseCount")) withMaxReportsInDatabaseCount(configMap.getInt("maxReportsInDatabaseCount"))
                if (configMap.hasKey("nativeCrashReporting")) withNativeCrashReporting(configMap.getBoolean("nativeCrashReporting"))
                if (configMap.hasKey("preloadInfo")) withPreloadInfo(buildPreloadInfo(configMap.getMap("preloadInfo")))
                if (configMap.hasKey("sessionTimeout")) withSessionTimeout(configMap.getInt("sessionTimeout"))
                if (configMap.hasKey("statisticsSending")) withDataSendingEnabled(configMap.getBoolean("statisticsSending"))
            }
                .build()

        /**
         * Each present key adds one attribute update through the builder's own apply method. That
         * method takes an update object and is a different function from Kotlin's apply scope
         * function around it.
         */
        fun buildUserProfile(configMap: ReadableMap): UserProfile =
            UserProfile.newBuilder().apply {
                if (configMap.hasKey("name")) {
                    configMap.getString("name")?.let {
                        apply(Attribute.name().withValue(it))
                    }
                }
                if (configMap.hasKey("floor")) {
                    // The raw floor value is logged under TAG whenever it is non-null, before any
                    // mapping takes place.
                    configMap.getString("floor")?.let { AppLog.tag(TAG).log(it) }
                }
                // Only an exact "M" or "F" sets a gender; any other floor value, such as "m", adds
                // no gender attribute.
                if (configMap.hasKey("floor") && "M" == configMap.getString("floor")) {
                    apply(Attribute.gender().withValue(GenderAttribute.Gender.MALE))
                } else if (configMap.hasKey("floor") && "F" == configMap.getString("floor")) {
                    apply(Attribute.gender().withValue(GenderAttribute.Gender.FEMALE))
                }
                if (configMap.hasKey("age")) {
                    apply(Attribute.birthDate().withAge(configMap.getInt("age")))
                }
                if (configMap.hasKey("isNotification")) {
                    apply(Attribute.notificationsEnabled().withValue(configMap.getBoolean("isNotification")))
                }
                // A present but null appInstanceUuid makes the !! throw NullPointerException,
                // which aborts the whole profile.
                if (configMap.hasKey("appInstanceUuid")) {
                    apply(
                        Attribute.customString("appInstanceUuid").withValue(
                            configMap.getString("appInstanceUuid")!!
                        )
                    )
                }
            }
                .build()
    }

    private fun enableActivityAutoTracking() {
        // Auto tracking is registered on the application of the current activity; with no
        // activity, only a warning is logged and nothing is registered.
        currentActivity?.let { AppMetrica.enableActivityAutoTracking(it.application) }
            ?: AppLog.tag(TAG).warning("Activity is not attached")
    }

    @ReactMethod
    fun activate(configMap: ReadableMap) {
        // The config is built first, so a missing apiKey throws before activation. Auto tracking
        // is enabled only after activate returns.
        AppMetrica.activate(reactContext, MetricaMapper.buildConfig(configMap))
        enableActivityAutoTracking()
    }

    @ReactMethod
    fun getLibraryApiLevel(promise: Promise) {
        // Both version getters resolve the promise synchronously with the value the SDK returns.
        promise.resolve(AppMetrica.getLibraryApiLevel())
    }

    @ReactMethod
    fun getLibraryVersion(promise: Promise) {
        promise.resolve(AppMetrica.getLibraryVersion())
    }

    @ReactMethod
    fun initPush() {
        // Looks up PushInitializer in the Koin container on every call and activates it with the
        // React context. Koin's get throws if no definition is registered.
        getKoin().get<PushInitializer>()
            .activate(reactContext)
    }

    @ReactMethod
    fun pauseSession() {
        // currentActivity may be null here and is passed on as is; resumeSession below does the
        // same.
        AppMetrica.pauseSession(currentActivity)
    }

    @ReactMethod
    fun reportAppOpen(deeplink: String) {
        AppMetrica.reportAppOpen(deeplink)
    }

    // Parsing fails on purpose so that a real Throwable is reported with the message
    @ReactMethod
    fun reportError(message: String) {
        try {
            Integer.valueOf("00xffWr0ng")
        } catch (error: Throwable) {
            AppMetrica.reportError(message, error)
        }
    }

    @ReactMethod
    fun reportEvent(eventName: String, attributes: ReadableMap?) {
        // The event is logged before it is sent. Null attributes select the name-only overload;
        // otherwise the map is converted to a HashMap of plain values.
        AppLog.tag("METRICS").info("report event `%s` %s", eventName, attributes)
        if (attributes == null) {
            AppMetrica.reportEvent(eventName)
        } else {
            AppMetrica.reportEvent(eventName, attributes.toHashMap())
        }
    }

    @ReactMethod
    fun reportJsonEvent(eventName: String, json: String) {
        AppLog.tag("METRICS").info("report json event `%s` %s", eventName, json)
        // Unlike reportEvent, this requests a flush right after reporting, so the JSON event is
        // queued and a send is asked for in the same call.
        AppMetrica.reportEvent(eventName, json)
        sendEventsBuffer()
    }

    @ReactMethod
    fun reportUserProfile(configAttributes: ReadableMap) {
        AppMetrica.reportUserProfile(MetricaMapper.buildUserProfile(configAttributes))
    }

    @ReactMethod
    fun requestAppMetricaDeviceParams(promise: Promise) {
        // With no attached activity nothing is requested and the promise is rejected.
        currentActivity?.let {
            // Requests three identifiers. PromiseStartupCallback settles the promise when the SDK
            // answers and exposes them as uuid, deviceId and deviceIdHash.
            AppMetrica.requestStartupParams(
                it.applicationContext,
                PromiseStartupCallback(promise),
                listOf(
                    "appmetrica_uuid",
                    "appmetrica_device_id",
                    "appmetrica_device_id_hash"
                )
            )
        } ?: promise.reject(IllegalStateException("getCurrentActivity() returned null"))
    }

    @ReactMethod
    fun resumeSession() {
        AppMetrica.resumeSession(currentActivity)
    }

    @ReactMethod
    fun sendEventsBuffer() {
        AppMetrica.sendEventsBuffer()
    }

    @ReactMethod
    fun setDataSendingEnabled(enabled: Boolean) {
        AppMetrica.setDataSendingEnabled(enabled)
    }

    @ReactMethod
    fun setLocation(locationMap: ReadableMap?) {
        // A null map yields a null Location, which is handed to the SDK unchanged.
        AppMetrica.setLocation(MetricaMapper.buildLocation(locationMap))
    }

    @ReactMethod
    fun setLocationTracking(enabled: Boolean) {
        AppMetrica.setLocationTracking(enabled)
    }

    @ReactMethod
    fun setUserProfileID(userProfileID: String?) {
        // A null ID is passed through to the SDK unchanged.
        AppMetrica.setUserProfileID(userProfileID)
    }
}
