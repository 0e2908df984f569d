/*
 * Holds the UTF-8 charset and URL-safe Base64 codec shared by the token code. The class is
 * abstract, so it cannot be instantiated directly.
 */
package app.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

abstract class TokenConstants {

    static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * The URL encoder.
     */
    static final Base64.Encoder URL_ENCODER = Base64.getUrlEncoder();
    
    /**
     * The URL decoder.
     */
    static final Base64.Decoder URL_DECODER = Base64.getUrlDecoder();
}
