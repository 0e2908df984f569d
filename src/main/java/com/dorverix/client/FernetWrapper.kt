package com.dorverix.client

import W8.c_2
import W8.d_2
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class FernetWrapper(
    reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "FernetWrapper"

    /**
     * Nothing here catches a failure, so this method never calls promise.reject; any exception
     * propagates instead.
     */
    @ReactMethod
    fun encrypt(
        data: String,
        promise: Promise,
    ) = promise.resolve(d_2.a(c_2("FERNET_KEY_PLACEHOLDER"), data).l())
}
