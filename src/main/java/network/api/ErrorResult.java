/*
 * Wraps the cause of a failure; a plain message becomes a new Exception carrying it.
 */
package network.api;

/** Why a request failed. */
public class ErrorResult {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }

    public ErrorResult(String message) {
        this(new Exception(message));
    }
}
