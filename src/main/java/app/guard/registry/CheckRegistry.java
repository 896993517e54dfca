package app.guard.registry;

import android.os.Bundle;

/**
 * The per-event checks that an event's bundle must pass before it is sent. The tree registers no
 * such check, so every event passes this step.
 */
public final class CheckRegistry {
    private CheckRegistry() {
    }

    public static boolean validate(int eventId, Bundle bundle) {
        return true;
    }
}
