/*
 * Static entry points that each move to the UI thread through Task.call. Each asks the plugin
 * manager's update manager whether to suppress the toast and shows it otherwise. showUpdate uses
 * UpdateToast, so it cancels any toast that BaseToast remembers. The other methods show a plain
 * long toast through showToast. Every method swaps the given context for the application context
 * before queuing its task.
 */
package app.update.toast;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

import app.update.dialog.StringRes;
import app.prompt.PluginManager;
import app.plugin.info.PluginInfo;
import bolts.Task;

/**
 * 在应用内部显示的更新相关Toast的工厂
 */

public class UpdateToasts {
    public static void showUpdate(final Context context, final PluginInfo pluginInfo) {
        // The queued task keeps only the application context, not the caller's own context.
        final Context appContext = context.getApplicationContext();
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The skip check runs inside the UI-thread task, so it reflects the state when the
                // toast is about to show, not when showUpdate was called.
                if (PluginManager.getInstance().getUpdateManager().shouldSkipUpdate(appContext, pluginInfo)) {
                    return null;
                }
                // A new UpdateToast is made each time, and the static reference in BaseToast still
                // cancels the previous one.
                new UpdateToast().show(appContext, pluginInfo);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void showNoUpdate(final Context context, final PluginInfo pluginInfo) {
        final Context appContext = context.getApplicationContext();
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (PluginManager.getInstance().getUpdateManager().shouldSkipNoUpdate(appContext, pluginInfo)) {
                    return null;
                }
                showToast(appContext, appContext.getString(StringRes.app_update_manual_check_no_update_toast));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void showManualCheck(final Context context) {
        final Context appContext = context.getApplicationContext();
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // The toast is suppressed while the update manager reports a check in progress.
                if (PluginManager.getInstance().getUpdateManager().isChecking(appContext)) {
                    return null;
                }
                showToast(appContext, appContext.getString(StringRes.nox_manual_check_sj_toast));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void showStartDownload(final Context context, final PluginInfo pluginInfo) {
        final Context appContext = context.getApplicationContext();
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // shouldSkipDownload decides for this plugin whether the start-download toast
                // appears.
                if (PluginManager.getInstance().getUpdateManager().shouldSkipDownload(appContext, pluginInfo)) {
                    return null;
                }
                showToast(appContext, appContext.getString(StringRes.nox_start_download_toast));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * These toasts bypass BaseToast, so they neither cancel nor get cancelled by the toast it
     * tracks.
     */
    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }
}
