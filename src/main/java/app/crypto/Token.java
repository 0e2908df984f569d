/*
 * Builds, checks and serializes Fernet-style tokens. The create overloads draw a random 16-byte
 * IV, have the Key encrypt the data and sign the header fields, and stamp the current time. The
 * constructor checks each field's size before storing it. encode and writeTo lay the fields out as
 * version, timestamp, IV, ciphertext and HMAC.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.spec.IvParameterSpec;

import com.macasaet.fernet.Key;

public class Token {

    private final byte version;
    private final Instant timestamp;
    private final IvParameterSpec iv;
    private final byte[] ciphertext;
    private final byte[] hmac;

    protected Token(byte version, Instant timestamp, IvParameterSpec iv, byte[] ciphertext, byte[] hmac) {
        super();

        // Only version byte 0x80 is accepted; as a signed Java byte it is -128, hence the cast.
        if (version != (byte) 0x80) {
            throw new TokenFormatException("Unsupported version: " + version);
        }
        
        if (timestamp == null) {
            throw new TokenFormatException("timestamp cannot be null");
        }
        
        if (iv == null || iv.getIV().length != 16) {
            throw new TokenFormatException("Initialization Vector must be 128 bits");
        }
        
        // Ciphertext must fill whole 16-byte blocks, so an empty array passes but 17 bytes fail.
        if (ciphertext == null || ciphertext.length % 16 != 0) {
            throw new TokenFormatException("Ciphertext must be a multiple of 128 bits");
        }
        
        if (hmac == null || hmac.length != 32) {
            throw new TokenFormatException("hmac must be 256 bits");
        }
        
        this.version = version;
        this.timestamp = timestamp;
        this.iv = iv;
        this.ciphertext = ciphertext;
        this.hmac = hmac;
    }

    public static Token create(Key key, String message) {
        return Token.create(new SecureRandom(), key, message);
    }
    
    public static Token create(SecureRandom sc, Key key, String message) {
        return Token.create(sc, key, message.getBytes(TokenConstants.UTF_8));
    }

    public static Token create(SecureRandom sc, Key key, byte[] data) {
        IvParameterSpec iv = Token.generateIv(sc);
        byte[] ciphertext = key.encrypt(data, iv);
        
        Instant timestamp = Instant.now();
        // The same version byte and Instant passed to sign are the ones stored in the token.
        byte[] hmac = key.sign((byte) 0x80, timestamp, iv, ciphertext);
        
        return new Token((byte) 0x80, timestamp, iv, ciphertext, hmac);
    }

    protected static IvParameterSpec generateIv(SecureRandom sc) {
        return new IvParameterSpec(Token.randomBytes(sc));
    }

    protected static byte[] randomBytes(SecureRandom sc) {
        byte[] b = new byte[16];
        sc.nextBytes(b);
        return b;
    }

    protected byte[] getCiphertext() {
        return this.ciphertext;
    }

    protected Base64.Encoder getEncoder() {
        return TokenConstants.URL_ENCODER;
    }

    protected byte[] getHmac() {
        return this.hmac;
    }

    public IvParameterSpec getIv() {
        return this.iv;
    }

    public Instant getTimestamp() {
        return this.timestamp;
    }

    public byte getVersion() {
        return this.version;
    }

    public String encode() {
        // The buffer is sized to the exact output: 1 version byte, 8 timestamp bytes, 16 IV bytes
        // and 32 HMAC bytes make 57, plus the ciphertext, so 32 bytes of ciphertext give 89.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(57 + this.getCiphertext().length)) {
            this.writeTo(bos);
            return this.getEncoder().encodeToString(bos.toByteArray());
        }
        catch (IOException e) {
            // Writing to an in-memory stream does not raise IOException, so any that appears is
            // rethrown unchecked.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void writeTo(OutputStream os) throws IOException {
        // Closing the DataOutputStream also closes os, so the caller's stream cannot be written to
        // after this returns.
        try (DataOutputStream dis = new DataOutputStream(os)) {
            dis.writeByte(this.getVersion());
            // The timestamp is written as a big-endian 8-byte count of epoch seconds, which drops
            // sub-second precision.
            dis.writeLong(this.getTimestamp().getEpochSecond());
            dis.write(this.getIv().getIV());
            dis.write(this.getCiphertext());
            dis.write(this.getHmac());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Reading the byte as unsigned turns 0x80 into 128, so it prints as 0x80 rather than a
        // negative value; the IV and ciphertext are left out.
        sb.append("Token [version=").append(String.format("0x%x", new BigInteger(1, new byte[]{this.getVersion()})));
        sb.append(", timestamp=").append(this.getTimestamp());
        sb.append(", hmac=").append(TokenConstants.URL_ENCODER.encodeToString(this.getHmac()));
        sb.append(']');
        return sb.toString();
    }
}
