/*
 * Ad network adapter that runs the base CacheCleaner init and then starts GdtSdkInitializer
 * through ComponentLoader. It reports itself available only when the SDK class can be loaded.
 */
package app.ads.adapter.network;

import android.annotation.SuppressLint;
import android.content.Context;

import app.camera.home.StringLookup;

import app.ads.adapter.GdtSdkInitializer;

import app.ads.core.plugin.base.CacheCleaner;

import app.core.util.init.ComponentLoader;

@SuppressLint("LongLogTag")
public class AdapterGamma extends CacheCleaner<Object, Object> {
    static {
        StringLookup.lookupString("");
    }

    @Override
    public void init(Context context) {
        // Base setup runs before the SDK initializer is started.
        super.init(context);

        ComponentLoader
                .forClass(GdtSdkInitializer.class)
                .start(context);
    }

    @Override
    public boolean isAvailable() {
        // Any Throwable from the class lookup, including a linkage error, yields false rather than
        // propagating.
        try {
            Class.forName(StringLookup.lookupString("") + com.qq.e.comm.managers.GDTAdSdk.class.getName());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getName() {
        return StringLookup.lookupString("");
    }

    @Override
    public String getVersionName() {
        return StringLookup.lookupString("");
    }
}
