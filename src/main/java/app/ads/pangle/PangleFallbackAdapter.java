/*
 * A deprecated StoredEntry with a looked-up name and key. Its availability depends on loading the
 * TTAdSdk class by reflection, and attaching it runs the base attach and then starts
 * PangleInitializer via ComponentLoader.
 */
package app.ads.pangle;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ads.PangleInitializer;
import app.cache.entry.StoredEntry;
import app.camera.home.StringLookup;
import app.core.util.init.ComponentLoader;

@Deprecated
@SuppressLint({"LongLogTag"})
public class PangleFallbackAdapter extends StoredEntry<Object, Object> {
    static {
        StringLookup.lookupString("");
    }

    @Override // app.cache.entry.StoredEntry
    public String getName() {
        return StringLookup.lookupString("");
    }

    @Override // app.cache.entry.StoredEntry
    public String getKey() {
        return StringLookup.lookupString("");
    }

    @Override // app.cache.entry.StoredEntry
    public boolean isAvailable() {
        try {
            // Catching Throwable, not only ClassNotFoundException, means errors thrown during
            // class loading or linking also map to false rather than escaping.
            Class.forName(StringLookup.lookupString("") + com.bytedance.sdk.openadsdk.TTAdSdk.class.getName());
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    @Override // app.cache.entry.StoredEntry
    public void attach(Context context) {
        super.attach(context);
        ComponentLoader.forClass(PangleInitializer.class).start(context);
    }
}
