/*
 * Forwards image-loader logging calls to Tracker, with track going to logEvent and warn going to
 * logWarning.
 */
package app.ui.auth;

import app.core.analytics.event.Tracker;
import app.core.image.loader.ImageLoader;

public class LoggerAdapter implements ImageLoader {

    @Override
    public void track(String f, String msg) {
        Tracker.logEvent(f, msg);
    }

    @Override
    public void warn(String f, String msg) {
        Tracker.logWarning(f, msg);
    }
}
