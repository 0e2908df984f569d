/*
 * Adapts the SDK's startup-parameters callback to a React Native Promise, resolving it with a map
 * of identifiers or rejecting it with the failure reason.
 */
package com.dorverix.client.yandex.appmetrica

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise

import io.appmetrica.analytics.StartupParamsCallback

class PromiseStartupCallback(
    private val promise: Promise
) : StartupParamsCallback {

    override fun onReceive(result: StartupParamsCallback.Result?) {
        Arguments.createMap().apply {
            // A null result still resolves the promise, with all three keys set to null.
            putString("uuid", result?.uuid)
            putString("deviceId", result?.deviceId)
            putString("deviceIdHash", result?.deviceIdHash)
            promise.resolve(this)
        }
    }

    override fun onRequestError(reason: StartupParamsCallback.Reason, result: StartupParamsCallback.Result?) {
        promise.reject(reason.toString())
    }
}
