package com.dorverix.client

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import k5.e_2
import k5.f_2

class FingerprintJS(
    reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Created once per module and shared by both methods below.
     */
    private val fingerprinter = f_2.a(reactContext)

    override fun getName() = "FingerprintJS"

    /**
     * The promise is resolved only from the callback, so it stays pending until fingerprinter
     * calls back.
     */
    @ReactMethod
    fun getFingerprint(promise: Promise) = fingerprinter.g(e_2.b_2.V_5) { data ->
        promise.resolve(data)
    }

    @ReactMethod
    fun getDeviceId(promise: Promise) = fingerprinter.c(e_2.b_2.V_5) { data ->
        promise.resolve(data.a())
    }
}
