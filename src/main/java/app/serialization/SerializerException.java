/*
 * Serialization error with a message and optional cause; catching IllegalArgumentException also
 * catches it.
 */
package app.serialization;

public class SerializerException extends IllegalArgumentException {
    public SerializerException(String message) {
        super(message);
    }
    public SerializerException(String message, Throwable cause) {
        super(message, cause);
    }
}
