// Stand-in for the crash-report SDK's core, which is not to be had here. It keeps the report
// settings it is handed; on an uncaught crash it asks the callbacks, writes the report they fill
// to the app's files and opens its crash screen, which asks the user before anything is uploaded.
package app.cache4;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;
import app.crash.core.res.ReportBuilder;
import org.crashrecovery.service.CrashReportActivity;

public final class CrashCore {
    private static ReportBuilder builder;

    public static void init(ReportBuilder reportBuilder) {
        builder = reportBuilder;
        Prefs.recordStart(reportBuilder.application);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            if (!handle(thread, ex) && previous != null) {
                previous.uncaughtException(thread, ex);
            }
        });
    }

    public static ReportBuilder getBuilder() {
        return builder;
    }

    /** True when a callback dealt with the crash itself; otherwise the report is kept and shown. */
    static boolean handle(Thread thread, Throwable ex) {
        for (BaseCrashHandler callback : builder.callbacks) {
            if (callback.decideAction(thread, ex) == BaseCrashHandler.CrashAction.HANDLED) {
                return true;
            }
        }
        Context context = builder.application;
        String crashId = String.valueOf(System.currentTimeMillis());
        File dir = CacheFiles.reportDir(context, crashId);
        CrashInfo info = new CrashInfo(dir);
        for (BaseCrashHandler callback : builder.callbacks) {
            try {
                callback.handleCrash(info, thread, ex);
            } catch (Throwable th) {
                Log.w("CrashCore", "callback failed", th);
            }
        }
        try (FileWriter out = new FileWriter(new File(dir, "report.txt"))) {
            for (Map.Entry<String, Object> entry : info.getReportBuilder().values.entrySet()) {
                out.write(entry.getKey() + "=" + entry.getValue() + "\n");
            }
            out.write(Log.getStackTraceString(ex));
        } catch (IOException e) {
            Log.w("CrashCore", "report not written", e);
        }
        context.startActivity(new Intent(context, CrashReportActivity.class)
                .putExtra(CrashReportActivity.EXTRA_CRASH_ID, crashId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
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
