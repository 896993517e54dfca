package app.user.tracking.collector;

import app.core.stats.event.EventReporter;

/** Reports an account's removal (its value and session) to the app's event callback. */
public final class BaseCollector {
    public static void delete(String event, String value, String sessionId) {
        EventReporter.logEvent(event, value, sessionId, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, 0, null);
    }
}
