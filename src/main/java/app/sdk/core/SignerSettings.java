/*
 * Reads one stored value for the signer from SettingsStore.loadValue, under a key name that the
 * static initializer sets once.
 */
package app.sdk.core;

import android.content.Context;

import app.store.SettingsStore;
import app.camera.home.StringLookup;

public class SignerSettings {
    public static final String SETTINGS_NAME;

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        SETTINGS_NAME = StringLookup.lookupString("");
    }

    public static String readSettings(Context context) {
        return SettingsStore.loadValue(context, SETTINGS_NAME);
    }
}
