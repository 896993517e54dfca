/*
 * Plugs a Baidu entry into the StoredEntry framework. init runs the base setup, then starts
 * BaiduInitializer via ComponentLoader. isSupported checks whether the Baidu SDK classes load,
 * logging each step under TAG when debug is set.
 */
package ads.sdk.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import ads.sdk.BaiduInitializer;
import app.cache.entry.StoredEntry;
import app.core.util.init.ComponentLoader;
import app.camera.home.StringLookup;

@SuppressLint("LongLogTag")
public class LoggingAdapter extends StoredEntry<Object, Object> {

    public static final String TAG = StringLookup.lookup("");

    /**
     * Static, so one switch covers every instance. It is false by default, so nothing is logged
     * until some code sets it.
     */
    public static boolean debug;

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLoader.load(BaiduInitializer.class).start(context);
    }

    @Override
    public boolean isSupported() {
        if (debug) {
            Log.d(TAG, StringLookup.lookup(""));
        }
        Class clazz = null;
        try {
            // Naming BDAdConfig.class already needs the SDK present. On success the loaded Class
            // is logged. Any Throwable, such as the NoClassDefFoundError from a missing SDK, is
            // logged and yields false.
            clazz = Class.forName(StringLookup.lookup("") + com.baidu.mobads.sdk.api.BDAdConfig.class.getName());
            if (debug) {
                Log.d(TAG, StringLookup.lookup("") + clazz);
            }
            return true;
        } catch (Throwable ne) {
            if (debug) {
                Log.e(TAG, StringLookup.lookup(""), ne);
            }
            return false;
        }
    }

    @Override
    public String getKey() {
        return StringLookup.lookup("");
    }

    @Override
    public String getName() {
        return StringLookup.lookup("");
    }
}
