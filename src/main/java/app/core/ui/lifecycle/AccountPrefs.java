/*
 * Tracks Activities in a set backed by a WeakHashMap, so a screen that is never unregistered can
 * still be garbage-collected. register and unregister lock the registry. Provider hands out one
 * shared registry whatever context is passed.
 */
package app.core.ui.lifecycle;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/// The screens that follow the account, registered while they show and dropped when they go.
public final class AccountPrefs {
    public static final Provider instance = new Provider();

    /**
     * Registering the same Activity twice keeps a single entry.
     */
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public synchronized void register(Activity activity) {
        activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    public static final class Provider {
        private final AccountPrefs registry = new AccountPrefs();

        public AccountPrefs get(Context context) {
            return registry;
        }
    }
}
