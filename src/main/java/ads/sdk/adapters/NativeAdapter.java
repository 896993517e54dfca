/*
 * Plugs a Baidu entry into the StoredEntry framework. init runs the base setup, then starts
 * BaiduInitializer through ComponentLoader. isSupported tells whether the Baidu SDK classes can be
 * loaded.
 */
package ads.sdk.adapters;

import android.annotation.SuppressLint;
import android.content.Context;

import ads.sdk.BaiduInitializer;
import app.cache.entry.StoredEntry;
import app.core.util.init.ComponentLoader;
import app.camera.home.StringLookup;

@SuppressLint("LongLogTag")
public class NativeAdapter extends StoredEntry<Object, Object> {

    static {
        StringLookup.lookup("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        ComponentLoader.load(BaiduInitializer.class).start(context);
    }

    @Override
    public boolean isSupported() {
        try {
            // Naming BDAdConfig.class already needs the SDK present; catching Throwable, not
            // Exception, also turns the NoClassDefFoundError from a missing SDK into false.
            Class.forName(StringLookup.lookup("") + com.baidu.mobads.sdk.api.BDAdConfig.class.getName());
            return true;
        } catch (Throwable ne) {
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
