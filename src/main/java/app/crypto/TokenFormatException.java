/*
 * Unchecked exception the Token constructor throws for malformed fields.
 */
package app.crypto;

public class TokenFormatException extends IllegalArgumentException {
    
    public TokenFormatException(String message) {
        super(message);
    }

}
