// Stand-in for the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no
// registry serves: only the members the app calls. The fingerprint is a SHA-256 of the device's
// ANDROID_ID, Build fields and screen metrics; the device id a SHA-256 of its ANDROID_ID.
package com.fingerprintjs.android.fingerprint

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

object FingerprinterFactory {
    @JvmStatic
    fun create(context: Context) = Fingerprinter(context.applicationContext)
}

/**
 * Only deviceId; the library's result also carries androidId, gsfId and mediaDrmId.
 */
class DeviceIdResult(val deviceId: String)

class Fingerprinter internal constructor(private val context: Context) {
    /**
     * Only V_5; the library also has earlier versions such as V_1.
     */
    enum class Version { V_5 }

    fun getDeviceId(version: Version, listener: (DeviceIdResult) -> Unit) =
        listener(DeviceIdResult(sha256(version.name, androidId())))

    fun getFingerprint(version: Version, listener: (String) -> Unit) {
        val metrics = context.resources.displayMetrics
        listener(sha256(version.name, androidId(), Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.DEVICE,
            Build.BOARD, Build.HARDWARE, Build.VERSION.SDK_INT, metrics.widthPixels, metrics.heightPixels, metrics.densityDpi))
    }

    private fun androidId() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    private fun sha256(vararg parts: Any?) = MessageDigest.getInstance("SHA-256")
        .digest(parts.joinToString("\u0000").toByteArray()).joinToString("") { "%02x".format(it) }
}
