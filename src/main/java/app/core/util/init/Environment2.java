package app.core.util.init;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/** A named ad environment; its default is app.analytics.defaults.Description. */
public abstract class Environment2 {
    @CheckResult
    @NonNull
    public abstract String getEnvironmentName();
}
