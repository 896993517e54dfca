/*
 * Supplies the ad app id through one process-wide SdkConfig2. getInstance creates it lazily, by
 * default a Label, and afterwards always returns that same object.
 */
package ads.sdk;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.defaults.Label;
import app.camera.home.StringLookup;

public abstract class SdkConfig2 {

    @Nullable
    public static volatile SdkConfig2 instance;

    @NonNull
    public static final Object lock;

    static {
        StringLookup.lookup("");
        StringLookup.lookup("");
        lock = new Object();
    }

    @CheckResult
    @NonNull
    public abstract String getAppId();


    @NonNull
    public static SdkConfig2 getInstance() {
        // Double-checked locking: the volatile field makes the unlocked check see a fully built
        // object, and the recheck under lock keeps racing threads from creating two.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = createDefault();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static SdkConfig2 createDefault() {
        return new Label();
    }
}
