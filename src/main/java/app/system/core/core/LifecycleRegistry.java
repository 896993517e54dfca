/*
 * Counts the activities that are started and not yet stopped. When the count goes from 0 to 1 it
 * tells every callback true, and when it falls back to 0 it tells them false. register installs
 * the activity hook once per process, and later calls do nothing. Callbacks can be added at any
 * time, but they hear only later changes.
 */
package app.system.core.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/// Tells its callbacks when the app comes to the foreground (true) or leaves it (false).
public final class LifecycleRegistry {
    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The number of activities between onActivityStarted and onActivityStopped. It is changed only
     * from lifecycle callbacks.
     */
    private static int started;
    private static boolean registered;

    public static synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) {
                // The old value is compared before the increment. For example, A starts (0 to 1,
                // true), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0, false).
                if (started++ == 0) {
                    dispatch(true);
                }
            }

            @Override public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going below zero when an activity started before
                // register stops.
                if (started > 0 && --started == 0) {
                    dispatch(false);
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public interface Callback {
        void onChange(boolean foreground);
    }

    private static void dispatch(boolean foreground) {
        // The copy-on-write list is iterated over a snapshot, so a callback added during dispatch
        // neither breaks the loop nor hears this change.
        for (Callback callback : callbacks) {
            callback.onChange(foreground);
        }
    }
}
