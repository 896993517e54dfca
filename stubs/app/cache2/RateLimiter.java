// Stand-in for the stats SDK's action clock, which is not to be had here: when each action was last recorded.
package app.cache2;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RateLimiter {
    private static final Map<String, Long> LAST = new ConcurrentHashMap<>();

    public static void record(String action) {
        if (action != null) LAST.put(action, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since the action was recorded, or -1 when it never was. */
    public static long durationFor(String action) {
        Long at = action == null ? null : LAST.get(action);
        return at == null ? -1L : SystemClock.elapsedRealtime() - at;
    }
}
