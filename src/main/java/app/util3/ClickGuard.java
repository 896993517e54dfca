package app.util3;

import android.os.SystemClock;

/// Drops taps that come too close after the last accepted one.
public final class ClickGuard {
    public static final long MIN_GAP_MS = 500L;
    private static long lastClick;

    public static boolean canClick() {
        return canClick(MIN_GAP_MS);
    }

    public static synchronized boolean canClick(long minGapMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0L && now - lastClick < minGapMs) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
