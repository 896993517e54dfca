package support.core.request;

import java.io.IOException;

/** A request that ran out of time; NetworkClient reports it as code -17. */
public class RequestTimeoutException extends IOException {
    public RequestTimeoutException(String message) {
        super(message);
    }
}
