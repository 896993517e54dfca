/*
 * Sends one event to a shared EventLogger: subclasses supply the event id and name, and the
 * constructor fixes the parameter Bundle that dispatch passes along.
 */
package app.action.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.version.EventTrackerProvider;
import app.tracking.identity.event.logger.EventLogger;
import app.camera.home.StringLookup;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ActionBase implements Dispatchable {
    /**
     * Created once in the static initializer and shared by every instance, so all actions log
     * through this one logger.
     */
    public static final EventLogger eventLogger;

    @NonNull
    public final Bundle params;

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        eventLogger = EventTrackerProvider.getEventLogger(StringLookup.lookupString(""));
    }

    public abstract int getEventId();

    @NonNull
    public abstract String getName();

    public ActionBase(@NonNull Bundle params) {
        this.params = params;
    }

    @Override // app.action.bundle.Dispatchable
    public final void dispatch() {
        // The result of getName is not used; only the event id and params reach the logger.
        getName();
        int eventId = getEventId();
        eventLogger.logEvent(eventId, this.params);
    }
}
