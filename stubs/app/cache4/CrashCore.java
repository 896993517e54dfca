// Stand-in for the crash-report SDK's core, which is not to be had here: nothing is uploaded.
// It keeps the report settings it is handed and writes reported throwables to the log.
package app.cache4;

import android.util.Log;

import app.crash.core.res.ReportBuilder;

public final class CrashCore {
    private static ReportBuilder builder;

    public static void init(ReportBuilder reportBuilder) {
        builder = reportBuilder;
    }

    public static boolean isEnabled(String callback) {
        return builder != null;
    }

    public static void setup() {
    }

    public static void clearCache() {
    }

    public static void reportThrowable(Throwable throwable) {
        Log.w("CrashCore", "reported", throwable);
    }

    /// The SDK runs no process of its own here.
    public static boolean isCrashProcess(String processName) {
        return false;
    }
}
