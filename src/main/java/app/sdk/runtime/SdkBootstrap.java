/*
 * Builds crash reporting for the application. A ReportBuilder subclass supplies the app key and
 * channel from AppContextHolder and the report URL from getCrashUrl. Four callbacks are then added
 * in order: a handler that absorbs two known ad-library background crashes, an AdLoadCallback, an
 * AccountPrefs collector and a LogFileCollector. Finally, CrashBridge.init receives the finished
 * builder.
 */
package app.sdk.runtime;

import android.app.Application;
import android.os.Looper;

import com.qq.e.R;

import app.util.AdLoadCallback;
import app.broadcast.ConfigFacade;
import app.cache.page.AppContextHolder;
import app.crash.core.res.AccountPrefs;
import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashBridge;
import app.crash.core.res.CrashInfo;
import app.crash.core.res.ReportBuilder;
import app.crash.reporter.LogFileCollector;

public class SdkBootstrap {

    public static String getCrashUrl() {
        // Reads crash_url from base_host.prop on every call, so a ConfigFacade change is seen the
        // next time the report URL is asked for.
        return ConfigFacade.getStringDefault("base_host.prop", "crash_url", "https://crash.service.example/xspv.php");
    }

    public static void setupCrashReporting(Application app) {
        // The version string, 3 and true are passed to ReportBuilder as given; getAppVersion below
        // reads the version back through builder.version.
        ReportBuilder builder = new ReportBuilder(app, app.getString(R.string.app_name), "1.0.2.102.1005", 3, true) {
            @Override
            public String getAppKey() {
                return AppContextHolder.getAppKey();
            }

            @Override
            public String getChannelId() {
                return AppContextHolder.getChannel();
            }

            @Override
            public String getReportUrl() {
                return SdkBootstrap.getCrashUrl();
            }

        };
        builder.addCallback(new BaseCrashHandler() {
            @Override
            public void handleCrash(CrashInfo info, Thread t, Throwable e) {
            }

            @Override
            public CrashAction decideAction(Thread t, Throwable e) {
                // Known Google Mobile Ads crashes on background threads are reported and swallowed.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    String message = e.getMessage();
                    if (message != null && (message.contains("Results have already been set") || message.contains("Attempt to invoke interface method 'void com.google.android.gms.ads.internal.webview.i.d()' on a null object reference"))) {
                        StackTraceElement[] elements = t.getStackTrace();
                        // The check reads the current stack of thread t, not the trace of e, and
                        // needs at least one frame whose text contains com.google.android.gms.
                        if (elements.length > 0 && elements[0].toString().contains("com.google.android.gms")) {
                            reportCrash(e);
                            return CrashAction.HANDLED;
                        }
                    }
                }
                return CrashAction.UNHANDLED;
            }

            public final void reportCrash(Throwable e) {
                CrashBridge.reportCrash(e);
            }

        });
        builder.addCallback(new AdLoadCallback());
        // The app's own report sections: the device and package facts, and the log sections or
        // files that name the app.
        builder.addCallback(new AccountPrefs(app, new AccountPrefs.BaseCollector() {
            @Override
            public String getChannelId() {
                return AppContextHolder.getChannel();
            }

            @Override
            public String getAppId() {
                return AppContextHolder.getAppId();
            }

            @Override
            public String getTimestamp() {
                // Whole seconds since the epoch: 1700000000123 ms becomes "1700000000".
                return String.valueOf(System.currentTimeMillis() / 1000L);
            }

            @Override
            public String getAppVersion() {
                return builder.version;
            }
        }));
        builder.addCallback(new LogFileCollector(app));
        // The callbacks are all added before init receives the builder.
        CrashBridge.init(app, builder);
    }
}
