package app.ads.pangle;

import android.annotation.SuppressLint;
import android.content.Context;

import app.cache.entry.StoredEntry;
import app.ads.PangleInitializer;
import app.camera.home.StringLookup;
import app.core.util.init.ComponentLoader;

/**
 * @description Legacy module loader.
 */
@Deprecated
@SuppressLint("LongLogTag")
public class LegacyModuleLoader extends StoredEntry<Object, Object> {
    // Runs the string decryptor once when the class is loaded.
    static {
        StringLookup.decode("");
    }

    /**
     * @description Called on attach; initializes {@link PangleInitializer} with the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ComponentLoader.get(PangleInitializer.class).init(context);
    }

    /**
     * @description Checks if the module is available.
     */
    @Override
    public boolean isAvailable() {
        try {
            Class.forName(StringLookup.decode("") + com.bytedance.sdk.openadsdk.TTAdSdk.class.getName());
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * @description Returns the key for this loader.
     */
    @Override
    public String getKey() {
        return StringLookup.decode("");
    }

    /**
     * @description Returns the name of the module.
     */
    @Override
    public String getModuleName() {
        return StringLookup.decode("");
    }
}
