// Stand-in for the crash-report SDK's report text helpers (see app/cache4/CrashCore).
package app.crash.core;

import app.crash.core.res.AccountPrefs;

public final class ReportFormatter {
    private ReportFormatter() {
    }

    public static String collectorInfo(AccountPrefs.BaseCollector collector) {
        return collector.getChannelId();
    }

    public static String collectorDetails(AccountPrefs.BaseCollector collector) {
        return collector.getAppId() + "/" + collector.getChannelId();
    }
}
