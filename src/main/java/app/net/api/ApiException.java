/*
 * Checked exception carrying an integer code and a message; the two-argument constructor delegates
 * to the message-only one and then sets the code, which otherwise stays 0.
 */
package app.net.api;

public final class ApiException extends Exception {

    public int code;
    public String message;

    final public int getCode() {
        return code;
    }

    public final String getErrorMessage() {
        return message;
    }


    public ApiException(int code, String message) {
        this(message);
        this.code = code;
    }

    public ApiException(String message) {
        this.message = message;
    }
}
