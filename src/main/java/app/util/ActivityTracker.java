/*
 * Keeps process-wide counts of live and started activities through lifecycle callbacks and uses
 * them to decide whether the app is in the foreground. register hooks one shared tracker into the
 * Application. After that, the callbacks update the static fields that isInForeground reads. Each
 * stop re-checks the foreground state, and when the app is no longer in the foreground it clears
 * Glide's in-memory image cache. All state is static, so every caller sees the same counters no
 * matter which tracker instance updated them.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.cache.page.AppContextHolder;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;
    /**
     * Holds class names, not instances, so two live activities of the same class share one entry
     * and destroying either one removes it.
     */
    public static final HashSet<String> createdActivities = new HashSet<>();
    /**
     * Set to the class of the last stopped activity and reset to null on every resume;
     * isInForeground compares it against createdActivityName.
     */
    public static String currentActivityName;
    public static String createdActivityName;
    public static int activityCount = 0;
    private static int startedCount = 0;

    /**
     * The app counts as foreground when some activity is still alive and either some activity is
     * started, nothing has stopped since the last resume or the stopped activity is not the most
     * recently created one.
     */
    public static boolean isInForeground() {
        if (activityCount <= 0) {
            return false;
        } else {
            // Example: a single activity A is created, started and stopped, so startedCount is 0
            // and both names are A, which gives false. If B was created after A, stopping A leaves
            // the two names different and gives true.
            return startedCount > 0 || (currentActivityName == null || !TextUtils.equals(currentActivityName, createdActivityName)) && activityCount > 0;
        }
    }

    public static void register(@NonNull Application app) {
        // Reuses the one tracker across calls instead of creating a new one each time.
        if (instance == null) {
            instance = new ActivityTracker();
        }

        app.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity != null) {
            createdActivityName = activity.getClass().getName();
        }
        createdActivities.add(activity.getClass().getName());
        activityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        createdActivities.remove(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass().getName();
        currentActivityName = null;

        new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before the check below so the activity being stopped no longer counts as
        // started.
        startedCount--;
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }

        // Free Glide's memory cache once the app is no longer in the foreground
        if (!isInForeground()) {
            Glide.get(AppContextHolder.getContext()).clearMemory();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
