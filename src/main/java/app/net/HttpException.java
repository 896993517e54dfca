package app.net;

/** The server answered with an error status. */
public final class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
