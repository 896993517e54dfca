/*
 * A StoredEntry that starts the mediation ad SDK through ProbeInstaller after its base load. It
 * reports itself available only when the SDK class resolves, and it can log each step when the
 * debug flag is on.
 */
package app.ads.pangle.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.cache.entry.StoredEntry;
import app.camera.home.StringLookup;

@SuppressLint("LongLogTag")
public class CacheRecord extends StoredEntry<Object, Object> {

    public static final String TAG = StringLookup.lookupString("");
    /**
     * Static and false by default, so logging stays off unless a caller sets it, and the setting
     * is shared by every instance.
     */
    public static boolean debug = false;

    @Override
    public String getKey() {
        return StringLookup.lookupString("");
    }

    @Override
    public String getLabel() {
        return StringLookup.lookupString("");
    }

    @Override
    public void load(Context context) {
        super.load(context);
        if (debug) Log.d(TAG, StringLookup.lookupString(""));
        ProbeInstaller.initialize(context);
    }

    @Override
    public boolean isAvailable() {
        if (debug) Log.d(TAG, StringLookup.lookupString(""));

        try {
            // class must be present
            final Class<?> sdkClass = Class.forName(StringLookup.lookupString("") + com.bytedance.msdk.api.v2.GMMediationAdSdk.class.getName());
            if (debug) Log.d(TAG, StringLookup.lookupString("") + sdkClass);

            return true;
        }
        catch (Throwable throwable) {
            // Any Throwable from the class lookup, including linkage errors, is logged when
            // debugging and reported as unavailable.
            if (debug) Log.e(TAG, StringLookup.lookupString(""), throwable);
            return false;
        }
    }
}
