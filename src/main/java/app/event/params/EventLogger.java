/*
 * Builds an action from the event fields and dispatches it through ExtendedActionArgsBuilder. This
 * happens only while an asset property flag parses as true. The shorter overloads pass null for
 * description and position and all end in the seven-argument form.
 */
package app.event.params;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.page.AppContextHolder;
import app.action.bundle.ExtendedActionArgsBuilder;
import app.camera.home.StringLookup;

public final class EventLogger {
    public static final String TAG = StringLookup.lookupString("");

    public static void logEvent(@NonNull String category,
                                @NonNull String action,
                                @NonNull Long before,
                                @NonNull String label,
                                @Nullable String value) {
        logEvent(category, action, before, label, null, value);
    }

    public static void logEvent(@NonNull String category,
                                @NonNull String action,
                                @NonNull Long before,
                                @NonNull String label,
                                @Nullable String description,
                                @Nullable String value) {
        logEvent(category, action, before, label, description, value, null);
    }

    @SuppressLint("RestrictedApi")
    public static void logEvent(@NonNull String category,
                                @NonNull String action,
                                @NonNull Long before,
                                @NonNull String label,
                                @Nullable String description,
                                @Nullable String value,
                                @Nullable Integer position) {
        if (isEnabled()) {
            ExtendedActionArgsBuilder builder = new ExtendedActionArgsBuilder();
            builder.setTag(TAG);
            builder.setLabel(label);
            builder.setCategory(category);
            builder.setAction(action);
            // The value argument goes to setExtra and description goes to setValue. Keep this
            // mapping when changing callers.
            builder.setExtra(value);
            builder.setValue(description);
            // before must be a SystemClock.elapsedRealtime reading. For example, a before of 1000
            // and a current reading of 4500 give 3500 ms, cast to int. A wall-clock time here
            // would give a meaningless duration.
            int duration = (int) (SystemClock.elapsedRealtime() - before);
            builder.setDuration(duration);
            builder.setPosition(position);
            builder.build().createAction().dispatch();
        }
    }

    public static boolean isEnabled() {
        // A missing property falls back to "true", so events are logged by default.
        // Boolean.parseBoolean accepts "true" in any case and treats every other value as false.
        String fallback = Boolean.TRUE.toString();
        return Boolean.parseBoolean(AppContextHolder.getAssetProperty(StringLookup.lookupString(""), StringLookup.lookupString(""), fallback));
    }
}
