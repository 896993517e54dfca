package app.core;

import android.content.Context;

import app.update.dialog.UpdateSdk;

/** Whether the settings offer the update check: only while the app's update service runs. */
public final class ActionMessage {
    public static final ActionMessage wrapLong = new ActionMessage();

    public boolean isEnabled(Context context) {
        return UpdateSdk.initialized;
    }
}
