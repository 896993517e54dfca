package app.tracking.identity.event.logger;

import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.StatsManager;
import app.analytics.ThreadPools;
import app.tracking.identity.model.Priority;
import app.camera.home.StringLookup;

/**
 * Used to log events.
 * <p>
 * To create an instance of this class, use a helper static method.
 * Finally, call the {@code logEvent} method to log the event.
 * <p/>
 * For example:
 *  <code class="prettyprint">EventLogger.createNamed(name).logEvent(id)</code>
 */
public class EventLogger extends BaseEventLogger {

    public EventLogger(String name, int category, boolean persistent, boolean urgent) {
        super(name, category, persistent, urgent);
    }

    /**
     * Helper method to create an instance of {@link EventLogger} with default priority.
     */
    public static EventLogger createDefault() {
        return create(StringLookup.lookupString(""), false, true);
    }

    /**
     * Helper method to create an instance of {@link EventLogger}.
     */
    public static EventLogger create(String priority, boolean persistent, boolean urgent) {
        if (TextUtils.isEmpty(priority)) {
            throw new IllegalArgumentException(StringLookup.lookupString(""));
        }
        int cat = Priority.DEFAULT.ordinal();
        return new EventLogger(priority, cat, persistent, urgent);
    }

    /**
     * Helper method to create an instance of {@link EventLogger}.
     */
    public static EventLogger createNamed(String priority) {
        return create(priority, false, true);
    }


    public EventBuilder toBuilder() {
        return new EventBuilder(name, category, persistent, urgent);
    }


    /**
     * Send the event.
     */
    public EventLogger logEvent(int duration, Bundle payload) {
        dispatch(duration, payload, 0, StringLookup.lookupString(""), StringLookup.lookupString(""));
        return this;
    }

    public EventLogger logEvent(int duration) {
        dispatch(duration, null, 0, StringLookup.lookupString(""), StringLookup.lookupString(""));
        return this;
    }

    public void applyLabel(String newLabel) {
        if (newLabel == null
                || "".equals(newLabel)
                || StringLookup.lookupString("").equals(newLabel)
                || StringLookup.lookupString("").equals(newLabel)) {
            return;
        }
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                StatsManager.getInstance().setKeysUnused(newLabel);
            }
        });
    }

}
