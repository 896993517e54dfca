/*
 * Stores and reads strings in one SharedPreferences file, named by a looked-up string and opened
 * with mode 0 through the application context. putString writes with apply, which saves
 * asynchronously, and getString returns def when the key is absent.
 */
package app.cache.net;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.home.StringLookup;

public class PrefUtils
{
    public static SharedPreferences getPrefs(Context context)
    {
        return context.getApplicationContext().getSharedPreferences(StringLookup.lookupString(""), 0);
    }

    public static void putString(Context context, String key, String value)
    {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String def)
    {
        return getPrefs(context).getString(key, def);
    }
}
