/*
 * Static helpers that turn CacheCleaner values into milliseconds and gate reporting on
 * AppContextHolder.isEnabled.
 */
package app.version;

public class DurationHelper {

    public static long getCleanerDuration(CacheCleaner cleaner) {
        try { getDurationMillis(cleaner.ordinal()); } catch (Exception ignored) {}
        // The result comes from the cleaner's own millis().
        return cleaner.millis();
    }

    public static long getDurationMillis(int day) {
        // Passes the day number straight to CacheCleaner.toMillis.
        return CacheCleaner.toMillis(day);
    }
    

    /** Whether statistics may be reported now: only while the app allows them. */
    public static boolean isEnabled() {
        return app.cache.page.AppContextHolder.isEnabled();
    }

    /**
     * This and the next two checks all return the same answer as isEnabled, whatever context is
     * passed.
     */
    public static boolean isAllowed(android.content.Context context) {
        return isEnabled();
    }

    public static boolean isReady(android.content.Context context) {
        return isEnabled();
    }

    public static boolean canSend(android.content.Context context) {
        return isEnabled();
    }
}
