/*
 * Keeps a fixed-size ring buffer of activity lifecycle events and copies it into the crash report.
 * The constructor registers this object for lifecycle callbacks, and each callback except
 * onActivitySaveInstanceState logs "class name + separator + event label" through addLog.
 * onActivityCreated also keeps a weak reference to the activity for finishActivity. The buffer,
 * index and reference are static and shared by all instances; LOCK guards the buffer and index.
 * handleCrash delegates to saveLogs.
 */
package app.crash.core.res;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.camera.home.StringLookup;
import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

public class AppContext extends BaseCrashHandler implements Application.ActivityLifecycleCallbacks {
    public static final Object LOCK = new Object();
    /**
     * activityLog is sized from this once at class load, and addLog and saveLogs use it as their
     * bound, so it must match the array length.
     */
    public static int MAX_ENTRIES = 50;
    public static final String LOG_KEY = StringLookup.lookupString("");
    public static String[] activityLog = new String[MAX_ENTRIES];
    /**
     * Next slot to write; once the buffer has wrapped it is also the slot holding the oldest
     * entry.
     */
    public static int logIndex = 0;
    /**
     * Weak so the tracked activity can still be garbage collected.
     */
    public static WeakReference<Activity> currentActivity;

    public Application application;

    public AppContext(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    // Stores the entry in a ring buffer of MAX_ENTRIES slots
    public static void addLog(String str, String str2) {
        final String str1 = str + StringLookup.lookupString("") + str2;
        synchronized (LOCK) {
            if (logIndex >= MAX_ENTRIES) {
                logIndex = 0;
            }
            activityLog[logIndex] = str1;
            logIndex++;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addLog(activity.getClass().getSimpleName(), StringLookup.lookupString(""));
        // Each creation replaces the reference, so it tracks the most recently created activity.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringLookup.lookupString(""));
        // Compares by identity, so destroying some other activity leaves the tracked one in place.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringLookup.lookupString(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringLookup.lookupString(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringLookup.lookupString(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringLookup.lookupString(""));
    }

    @Override
    public void handleCrash(CrashInfo cInfo, Thread thread, Throwable ex) {
        saveLogs(cInfo);
    }

    @Override
    public void finishActivity() {
        // If the activity was already collected, nothing is finished and the empty reference stays
        // set.
        if (currentActivity != null) {
            Activity activity = currentActivity.get();
            if (activity != null) {
                activity.finish();
                currentActivity = null;
            }
        }
    }

    // Writes the ring buffer oldest first: from logIndex to the end, then from the start to logIndex
    public final void saveLogs(CrashInfo cInfo) {
        // Null slots are skipped and numbering runs from 0 without gaps; after 52 entries logIndex
        // is 2, so slot 2 is printed as 0 and slot 1 as 49. Holding LOCK keeps addLog from moving
        // entries mid-read.
        synchronized (LOCK) {
            StringBuilder sBuilder = new StringBuilder();
            try {
                int total = 0;
                for (int i = logIndex; i < MAX_ENTRIES; i++) {
                    if (activityLog[i] != null) {
                        sBuilder.append(total);
                        sBuilder.append(StringLookup.lookupString(""));
                        sBuilder.append(activityLog[i]);
                        sBuilder.append(StringLookup.lookupString(""));
                        total++;
                    }
                }

                for (int i = 0; i < logIndex; i++) {
                    if (activityLog[i] != null) {
                        sBuilder.append(total);
                        sBuilder.append(StringLookup.lookupString(""));
                        sBuilder.append(activityLog[i]);
                        sBuilder.append(StringLookup.lookupString(""));
                        total++;
                    }
                }

            } catch (Throwable th) {
            }
            // Runs even if the loops threw, storing whatever text was built.
            cInfo.getReportBuilder().put(LOG_KEY, sBuilder.toString());
        }
    }
}
