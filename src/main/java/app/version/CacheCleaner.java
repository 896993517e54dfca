package app.version;

/** How long statistics are kept or sampled for, in days; the flag key switches code reports on. */
public enum CacheCleaner {
    DAY(1), WEEK(7), MONTH(30);

    public static final String flagKey = "stats_code_report";

    public final int days;

    CacheCleaner(int days) {
        this.days = days;
    }

    public long millis() {
        return toMillis(days);
    }

    public static long toMillis(int days) {
        return days * 24L * 60 * 60 * 1000;
    }
}
