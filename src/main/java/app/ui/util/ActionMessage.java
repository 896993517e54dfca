package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The picture grid's display settings, kept in the app's preferences. */
public final class ActionMessage {
    public static final ActionMessage wrapLong = new ActionMessage();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("preview_settings", Context.MODE_PRIVATE);
    }

    /// 0 when unset.
    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /// Empty when unset.
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
