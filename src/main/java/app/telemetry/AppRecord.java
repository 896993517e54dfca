package app.telemetry;

/**
 * One app's row in "aa", by package name.
 */
public final class AppRecord {
    public final String packageName;

    public AppRecord(String packageName) {
        this.packageName = packageName;
    }
}
