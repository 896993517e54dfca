package app.tracking.identity.event.logger;

import android.os.Bundle;

import app.tracking.identity.model.Priority;
import app.cache2.RateLimiter;
import app.camera.home.StringLookup;

/**
 * Mutable form of an event, created by {@link EventLogger#toBuilder()}.
 */
public final class EventBuilder extends BaseEventLogger {
    public int duration;
    public long start;

    public EventBuilder(String priority, int category, boolean persistent, boolean urgent) {
        super(priority, category, persistent, urgent);
        duration = 0;
        start = -1L;
    }

    /**
     * Moves an event with default priority to the persistent priority.
     */
    /** Forgets the duration of an earlier event. */
    public EventBuilder reset() {
        start = -1L;
        duration = 0;
        return this;
    }

    public EventBuilder promote() {
        if (category == Priority.DEFAULT.ordinal()) {
            category = Priority.PERSISTENT.ordinal();
        }
        return this;
    }


    /**
     * Stores the value {@link RateLimiter} returns for the given action; it is added to the sent bundle.
     */
    public EventBuilder setDurationFrom(String action) {
        start = RateLimiter.durationFor(action);
        return this;
    }

    /**
     * Passes the label to {@link RateLimiter}.
     */
    public EventBuilder setLabel(String label) {
        RateLimiter.record(label);
        return this;
    }

    public Bundle withDuration(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (start >= 0) {
            bundle.putLong(StringLookup.lookupString(""), this.start);
        }
        return bundle;
    }


    /**
     * Send the event
     */
    public EventBuilder send(int duration, Bundle payload) {
        dispatch(duration, withDuration(payload), this.duration, StringLookup.lookupString(""), StringLookup.lookupString(""));

        return this;
    }
}
