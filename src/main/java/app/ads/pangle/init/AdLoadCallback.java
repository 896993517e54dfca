/*
 * A StoredEntry that, after its base load, passes the context to ProbeInstaller to start the
 * mediation ad SDK. It reports itself available only when that SDK's entry class can be loaded by
 * name.
 */
package app.ads.pangle.init;

import android.annotation.SuppressLint;
import android.content.Context;

import app.cache.entry.StoredEntry;
import app.camera.home.StringLookup;

@SuppressLint("LongLogTag")
public class AdLoadCallback extends StoredEntry<Object, Object> {

    static {
        StringLookup.lookupString("");
    }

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
        ProbeInstaller.initialize(context);
    }


    @Override
    public boolean isAvailable() {
        try {
            // class must be present
            Class.forName(StringLookup.lookupString("") + com.bytedance.msdk.api.v2.GMMediationAdSdk.class.getName());
            return true;
        }
        catch (Throwable throwable) {
            // Catching Throwable rather than Exception also turns linkage errors from a missing
            // SDK into false.
            return false;
        }
    }
}
