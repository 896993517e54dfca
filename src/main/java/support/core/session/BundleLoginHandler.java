package support.core.session;

import java.io.IOException;

/** A request refused for its session; NetworkClient reports it as code -16. */
public class BundleLoginHandler extends IOException {
    public BundleLoginHandler(String message) {
        super(message);
    }
}
