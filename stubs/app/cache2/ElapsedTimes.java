// Stand-in for the stats SDK's use-time bands, which are not to be had here.
package app.cache2;

public final class ElapsedTimes {
    public static boolean isLessThanMinute(long millis) {
        return millis < 60_000L;
    }

    public static boolean isLessThanTenMinutes(long millis) {
        return millis < 600_000L;
    }

    public static boolean isLessThanHour(long millis) {
        return millis < 3_600_000L;
    }
}
