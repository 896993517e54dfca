package app.account.sdk.login.error;

/** A login of a type that cannot be made. */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
