/*
 * Exposes a React Native bridge module that turns a JavaScript string into an encoded Fernet
 * token, using a key fixed in the code.
 */
package com.dorverix.client

import app.crypto.Token
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.macasaet.fernet.Key

class FernetWrapper(
    reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript finds this module under this name.
     */
    override fun getName() = "FernetWrapper"

    @ReactMethod
    fun encrypt(
        data: String,
        promise: Promise,
    ) = promise.resolve(Token.create(Key("FERNET_KEY_PLACEHOLDER"), data).encode())
}
