/*
 * Checks the hashing and Fernet modules through recording promises. HMAC-SHA1, HMAC-SHA256 and
 * SHA-1 must resolve with lowercase hex digests equal to known answers, and an empty secret must
 * reject. A token made by FernetWrapper must decrypt back to its plain text with the Fernet
 * library.
 */
package com.dorverix.client

import com.macasaet.fernet.Key
import com.macasaet.fernet.StringValidator
import com.macasaet.fernet.Token
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CryptoModulesTest {
    private val host = HostContext()

    /**
     * Returns the promise itself, so a test can read resolved or rejected directly.
     */
    private fun call(block: (RecordingPromise) -> Unit) = RecordingPromise().also(block)

    @Test
    fun hmacAndShaDigestsAreLowercaseHex() {
        val hmac = host.module("HmacUtils") as HmacUtils
        // RFC 2202 / RFC 4231 test vectors ("Jefe", "what do ya want for nothing?")
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
            call { hmac.hmacSHA1("what do ya want for nothing?", "Jefe", it) }.resolved)
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
            call { hmac.hmacSHA256("what do ya want for nothing?", "Jefe", it) }.resolved)
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", call { hmac.sha1("abc", it) }.resolved)
    }

    @Test
    fun hmacWithEmptySecretRejects() {
        // Only the start of the rejection text is fixed, so the cause appended after "HMAC
        // Generation Error" may vary.
        val promise = call { (host.module("HmacUtils") as HmacUtils).hmacSHA256("message", "", it) }
        assertEquals(true, promise.rejected?.startsWith("HMAC Generation Error"))
    }

    @Test
    fun fernetTokenDecryptsBackWithTheLibrary() {
        val token = call { (host.module("FernetWrapper") as FernetWrapper).encrypt("secret data", it) }.resolved as String
        // Decrypting with the library under the key the module encrypts with confirms the token
        // format end to end. The empty StringValidator object keeps the library's default
        // validation rules.
        val plain = Token.fromString(token).validateAndDecrypt(Key("FERNET_KEY_PLACEHOLDER"), object : StringValidator {})
        assertEquals("secret data", plain)
    }
}
