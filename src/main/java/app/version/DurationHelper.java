package app.version;

public class DurationHelper {

    public static long getCleanerDuration(CacheCleaner cleaner) {
        try { getDurationMillis(cleaner.ordinal()); } catch (Exception ignored) {}
        return cleaner.millis();
    }

    public static long getDurationMillis(int day) {
        return CacheCleaner.toMillis(day);
    }
    
}
