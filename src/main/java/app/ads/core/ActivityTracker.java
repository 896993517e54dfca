/*
 * Keeps a shared record of the current activity and of which screens are open by hooking the
 * application's activity lifecycle. register installs one callback set: creation and resumption
 * hand the activity to ActivityHolder, resumption also adds the activity's class name to
 * ScreenTracker, and destruction removes that name again. The other lifecycle callbacks do
 * nothing. The application is passed to ActivityHolder.attach only after the callbacks are in
 * place.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.camera.home.StringLookup;

import app.device.support.ActivityHolder;
import app.device.support.ScreenTracker;

public class ActivityTracker {

    static {
        StringLookup.lookupString("");
    }

    /**
     * Each call registers another callback set, so calling it twice reports every event twice.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityHolder.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Screens are keyed by the fully qualified class name, the same key addScreen
                // receives on resume.
                ScreenTracker.getInstance().removeScreen(activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityHolder.getInstance().setActivity(activity);
                ScreenTracker.getInstance().addScreen(activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
        ActivityHolder.getInstance().attach(application);
    }
}
