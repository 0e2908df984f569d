/*
 * Gives JavaScript HMAC-SHA1, HMAC-SHA256 and plain SHA-1, each resolved as a lowercase hex
 * string. Both HMAC methods go through computeHmac, which encodes the key and message as UTF-8.
 */
package com.dorverix.client

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class HmacUtils(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "HmacUtils"

    @ReactMethod
    fun hmacSHA1(message: String, secret: String, promise: Promise) =
        computeHmac(message, secret, "HmacSHA1", promise)

    @ReactMethod
    fun hmacSHA256(message: String, secret: String, promise: Promise) =
        computeHmac(message, secret, "HmacSHA256", promise)

    /**
     * Hashes the bytes in the platform default charset, and the 20-byte digest becomes 40 hex
     * characters.
     */
    @ReactMethod
    fun sha1(message: String, promise: Promise) = promise.resolve(
        MessageDigest
            .getInstance("SHA-1").digest(message.toByteArray())
            .joinToString(separator = "") { b -> "%02x".format(b) }
    )

    companion object {

        // Writes each byte as two lowercase hex digits, so -1 becomes "ff" and 10 becomes "0a".
        private fun ByteArray.toHex(): CharSequence {
            return joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }
        }

        fun computeHmac(
            message: String,
            key: String,
            algo: String,
            promise: Promise,
        ) = try {
            // The same algorithm name selects both the key spec and the Mac.
            val secretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), algo)
            val mac = Mac.getInstance(algo)

            mac.init(secretKeySpec)

            val result = mac.doFinal(message.toByteArray(Charsets.UTF_8)).toHex()

            promise.resolve(result)
        } catch (t: Exception) {
            // Any exception, such as an unknown algorithm name, rejects the promise with this code
            // and the exception text.
            promise.reject("HMAC Generation Error", t.toString(), t);
        }
    }
}
