package app.core.stats.event;

import android.os.Bundle;

import app.cache.page.AppContextHolder;

/**
 * Reports an analytics event with up to sixteen values after its id, in the form the callers use
 * (the values, then a mask of the ones left out). The values given go, under their position
 * ({@code "1"} to {@code "16"}), to the app's event callback.
 */
public final class EventReporter {
    public static void logEvent(String eventId, String v1, String v2, String v3, String v4, String v5,
                                String v6, String v7, String v8, String v9, String v10, String v11,
                                String v12, String v13, String v14, String v15, String v16,
                                int omitted, Object marker) {
        String[] values = {v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16};
        Bundle bundle = new Bundle();
        for (int i = 0; i < values.length; i++) {
            if ((omitted & (1 << (i + 1))) == 0 && values[i] != null) {
                bundle.putString(String.valueOf(i + 1), values[i]);
            }
        }
        AppContextHolder.dispatchEvent(eventId, 0, bundle);
    }

    /** Reports an event with one value. */
    public static void report(String eventId, String value) {
        logEvent(eventId, value, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, 0, null);
    }
}
