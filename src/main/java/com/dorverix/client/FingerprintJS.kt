/*
 * Exposes FingerprintJS Android device identification to JavaScript, and resolves each bridge
 * call's promise from inside the library's callback.
 */
package com.dorverix.client

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory

class FingerprintJS(
    reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Created once per module instance and shared by both bridge methods.
     */
    private val fingerprinter = FingerprinterFactory.create(reactContext)

    override fun getName() = "FingerprintJS"

    @ReactMethod
    fun getFingerprint(promise: Promise) = fingerprinter.getFingerprint(Fingerprinter.Version.V_5) { data ->
        promise.resolve(data)
    }

    @ReactMethod
    fun getDeviceId(promise: Promise) = fingerprinter.getDeviceId(Fingerprinter.Version.V_5) { data ->
        promise.resolve(data.deviceId)
    }
}
