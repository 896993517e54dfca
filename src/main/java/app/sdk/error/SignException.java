package app.sdk.error;

/** A request could not be signed. */
public class SignException extends Exception {
    public SignException(String message) {
        super(message);
    }
}
