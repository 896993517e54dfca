/*
 * Static facade over CrashCore. init passes the ReportBuilder to CrashCore and, on older Android
 * releases, also starts native ANR capture. Every other method forwards its argument or result
 * straight to the matching CrashCore call.
 */
package app.crash.core.res;

import android.app.Application;
import android.os.Build;

import org.hera.crash.ndk.ANRCapture;

import app.cache4.CrashCore;

public final class CrashBridge {
    public static void init(Application application, ReportBuilder reportBuilder) {
        CrashCore.init(reportBuilder);
        // Native ANR capture starts only when SDK_INT is 23 or lower. On newer releases, init does
        // nothing beyond CrashCore.init.
        if (Build.VERSION.SDK_INT <= 23) {
            ANRCapture.nativeInit();
        }
    }

    public static boolean isEnabled(String callback) {
        return CrashCore.isEnabled(callback);
    }

    public static void clearCache() {
        CrashCore.clearCache();
    }

    public static void reportThrowable(Throwable throwable) {
        CrashCore.reportThrowable(throwable);
    }

    public static void setup() {
        CrashCore.setup();
    }

    /**
     * Takes the same path as reportThrowable: both call CrashCore.reportThrowable.
     */
    public static void reportCrash(Throwable throwable) {
        CrashCore.reportThrowable(throwable);
    }

    public static boolean isCrashProcess(String processName) {
        return CrashCore.isCrashProcess(processName);
    }
}
