package startup.trial;

import android.content.Context;

import app.cache.page.AppContextHolder;

/// The free trial's clock: it starts on the first screen the app shows and is kept from then on.
public final class TrialTimerManager {
    public static final String PREFS = "trial";
    public static final String KEY_STARTED = "started_at";

    public static void init() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_STARTED)) {
            prefs.edit().putLong(KEY_STARTED, System.currentTimeMillis()).apply();
        }
    }
}
