package app.init.core;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.defaults.Footer;

/** The GroMore mediation app id, as the other ad networks' id holders give theirs. */
public abstract class Platform {
    @Nullable
    public static volatile Platform instance;

    @CheckResult
    @NonNull
    public abstract String getName();

    @NonNull
    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Footer();
        }
        return instance;
    }
}
