/*
 * A static entry point that forwards every call to the PluginManager singleton. initialize sets it
 * up at most once, startUpdate and checkUpdate request an update check, and release stops it.
 * Nothing here makes a check wait for initialize, so callers must order those calls themselves.
 */
package app.update.dialog;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.download.TaskInfo;
import app.update.BundleLoginHandler;
import app.update.Callback;
import app.prompt.PluginManager;
import app.prompt.UpdateNotification;
import app.overlay.core.PluginBase;

import java.util.List;

public class UpdateSdk {

    /**
     * The flag is set by the first initialize call and never reset in this class, not even by
     * release, so an initialize after release returns at once.
     */
    public static boolean initialized = false;

    /**
     * Initializes the SDK; later calls are ignored.
     */
    public static void initialize(Application application, PluginBase pluginBase){
        // The check and the set share one lock, so when threads race only one of them reaches
        // PluginManager.init. That init call runs after the lock is released.
        synchronized (UpdateSdk.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        PluginManager.getInstance().init(application,pluginBase);
    }

    public static void startUpdate(Context context) {
        // Uses the package name as the channel, a new UpdateNotification as the
        // BundleLoginHandler, null for the list callback, and a new CacheRecord as the Context
        // callback.
        UpdateSdk.checkUpdate(context, context.getPackageName(), new UpdateNotification(context, context.getPackageName()), null, new PluginManager.CacheRecord(context));
    }

    public static void checkUpdate(Context context, String mineChannel, @NonNull BundleLoginHandler bundleLoginHandler, Callback<List<TaskInfo>> appLoginHandler, @NonNull Callback<Context> boolCollector) {
        PluginManager.getInstance().requestUpdate(context, mineChannel, bundleLoginHandler, appLoginHandler, boolCollector);
    }

    public static void release() {
        PluginManager.getInstance().stop();
    }
}
