/*
 * Base for in-app update toasts that keeps one on screen: show cancels the remembered toast,
 * builds a new one through createToast, then remembers it.
 */
package app.update.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

import app.update.dialog.AppManager;
import app.plugin.info.PluginInfo;

/**
 * 在应用内部显示的更新相关Toast
 */

public abstract class BaseToast implements AppManager{

    /**
     * Static, so it is shared by every subclass, and one subclass's show cancels another's toast.
     * Held weakly so that a toast no longer in use can be collected.
     */
    public static WeakReference<android.widget.Toast> currentToast = new WeakReference<>(null);
    @Override
    @CallSuper
    public void show(Context context, PluginInfo pluginInfo) {
        Toast toast = currentToast.get();
        if (toast != null) {
            toast.cancel();
        }
        toast = createToast(context, pluginInfo);
        currentToast = new WeakReference<>(toast);
        toast.show();
    }

    public abstract Toast createToast(Context context, PluginInfo pluginInfo);
}
