/*
 * Singleton view over a LegacyConfig store that reports whether two share options are switched on.
 * Each flag reads a string by its key and is true only when that value is non-empty and equals a
 * looked-up value. The instance is built once from the application context, with the debug mode
 * taken from AccountSdk.
 */
package lib.account.share;

import android.content.Context;
import android.text.TextUtils;

import app.account.AccountSdk;
import app.camera.home.StringLookup;
import app.config.events.LegacyConfig;

public class ShareSettings extends LegacyConfig {
    static {
        StringLookup.lookupString("");
    }

    public static final String PRIMARY_KEY = StringLookup.lookupString("");
    public static final String SECONDARY_KEY = StringLookup.lookupString("");

    public static ShareSettings instance;

    public ShareSettings(Context context, boolean debug) {
        super(context, StringLookup.lookupString(""), StringLookup.lookupString(""), debug);
    }

    /**
     * Double-checked locking builds the instance once. Contexts passed on later calls are ignored.
     */
    public static ShareSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareSettings.class) {
                if (instance == null) {
                    instance = new ShareSettings(context.getApplicationContext(), AccountSdk.isDebugMode());
                }
            }
        }
        return instance;
    }

    /**
     * An empty stored value gives false without any comparison.
     */
    public boolean isPrimaryEnabled() {
        String value = getString(PRIMARY_KEY, StringLookup.lookupString(""));
        if (!TextUtils.isEmpty(value)) {
            return StringLookup.lookupString("").equals(value);
        }
        return false;
    }

    /**
     * Works like isPrimaryEnabled but reads the secondary key.
     */
    public boolean isSecondaryEnabled() {
        String value = getString(SECONDARY_KEY, StringLookup.lookupString(""));
        if (!TextUtils.isEmpty(value)) {
            return StringLookup.lookupString("").equals(value);
        }
        return false;
    }
}
