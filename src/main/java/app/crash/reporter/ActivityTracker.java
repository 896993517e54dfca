/*
 * Records the simple class name of each activity as it is destroyed, keyed by the string form of
 * its window token, and looks one of those names up again when a crash is handled. The constructor
 * registers the tracker for lifecycle callbacks, so only activities destroyed after construction
 * are recorded. On a crash whose exception class name contains a looked-up string, handleCrash
 * cuts a token out of the message and adds the matching class name, or null, to the report data.
 */
package app.crash.reporter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import static app.camera.home.StringLookup.lookupString;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

public class ActivityTracker extends BaseCrashHandler implements Application.ActivityLifecycleCallbacks {
    // We use an LRU Cache to remember about 50 (or fewer) activities we've seen
    public Map<String, String> activityNames = createLruMap(50);

    public ActivityTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Access order is true, so each get moves an entry to the end and eviction drops the least
     * recently used one. For 50 the requested capacity is 500/7 = 71, which HashMap rounds up to
     * 128 buckets, a resize threshold of about 89, well above the 51 entries the map briefly
     * holds.
     */
    public static <K, V> Map<K, V> createLruMap(final int maxSize) {
        return new LinkedHashMap<K, V>((maxSize * 10 / 7), 0.7f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each insert, so the 51st distinct key evicts the eldest entry and
                // the map never keeps more than maxSize entries.
                return size() > maxSize;
            }
        };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A missing window or token throws here; the catch swallows it so a lifecycle callback
        // never fails.
        try {
            String windowToken = activity.getWindow().getAttributes().token.toString();
            String activityName = activity.getClass().getSimpleName();
            activityNames.put(windowToken, activityName);
        } catch (Throwable t) {
        }
    }


    @Override
    public void handleCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
        // Extract the window token from the message and look up the activity that owned it.
        if (throwable.getClass().getSimpleName().contains(lookupString(""))) {
            String message = throwable.getMessage();
            int start = message.indexOf(lookupString(""));
            // i1 is the first index after the start marker, so the key excludes the marker itself.
            int i1 = start + lookupString("").length();
            int i2 = message.indexOf(lookupString(""));
            // Both markers must be found and the end must not come before i1; with start 10 and a
            // five-character marker, i1 is 15 and an end at 15 gives an empty key.
            if (start >= 0 && i2 >= 0 && i2 >= i1) {
                final String substring = message.substring(i1, i2);
                // Holds the recorded class name, not a token, and is null when the key was never
                // recorded or has been evicted.
                String token = activityNames.get(substring);
                Log.e(lookupString(""), lookupString("") + token);
                crashInfo.getReportData().addInfo(lookupString(""), token);
            }
        }
    }
}
