/*
 * Sets up hot-patch loading once per process and loads native libraries from a loaded patch when
 * one is present. install records the ApplicationLike on the shared PatchState and passes the
 * reporters and helpers to AccountPrefs.install. It then registers a config listener, posts
 * message 1 to PatchState's handler and publishes PatchState as the load listener. loadLibrary
 * relies on the stored ApplicationLike, so before install has run it always falls back to
 * System.loadLibrary.
 */
package app.hotfix.tinker;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.concurrent.atomic.AtomicBoolean;

import org.tinker.AppTinkerResult;

import app.cache.page.AppContextHolder;
import app.config.events.ConfigRegistry;
import app.logging2.AppStateReceiver;
import app.hotfix.tinker.reporter.CacheRecord;
import app.logging2.PatchState;
import app.hotfix.tinker.reporter.PatchStateListener;
import app.logging2.PatchUtils;
import app.logging2.TinkerLoadReporter;
import app.camera.home.StringLookup;
import sdk.hotfix.patch.lib.callback.ApiException;
import sdk.hotfix.patch.lib.core.TinkerManager;
import sdk.hotfix.patch.lib.listener.LogFileWriter;
import sdk.hotfix.patch.lib.loader.AccountPrefs;
import sdk.hotfix.patch.lib.loader.TinkerPatchUtils;

public class PatchInstaller {
    /**
     * Nothing in this class resets either flag, so each guarded method does its work at most once.
     */
    public static AtomicBoolean sInstalling = new AtomicBoolean(false);
    public static AtomicBoolean sEnsured = new AtomicBoolean(false);

    public static boolean isEnsured() {
        return sEnsured.get();
    }

    public static void ensureInstalled() {
        // compareAndSet lets only the first caller run the init, even when several threads race;
        // every later call returns immediately.
        if (!sEnsured.compareAndSet(false, true)) {
            return;
        }

        if (AppContextHolder.isEnabled()) {
            PatchState.getInstance();
            PatchState.init();
        }
    }

    public static boolean isInstalling() {
        return sInstalling.get();
    }

    public static void prepareInstall(ApplicationLike applicationLike) {
        PatchState.getInstance();
        PatchState.prepare();
    }

    public static void install(final ApplicationLike applicationLike) {
        if (!sInstalling.compareAndSet(false, true)) {
            return;
        }

        final PatchState patchState = PatchState.getInstance();
        final Context appContext = AppContextHolder.getContext();

        // Stored first so loadLibrary can search the patch; while it is still null, loadLibrary
        // loads the standard system copy instead.
        patchState.applicationLike = applicationLike;
        TinkerManager.with(appContext).setLoaded(true);
        AccountPrefs.install(
                applicationLike,
                new CacheRecord(appContext),
                new TinkerLoadReporter(appContext),
                new LogFileWriter(appContext),
                AppTinkerResult.class,
                new ApiException()
        );

        final PatchStateListener patchStateListener = new PatchStateListener(patchState);
        ConfigRegistry.addInitListener(patchStateListener);

        AppStateReceiver.init();
        // Queues message 1 on PatchState's handler, so that work runs later on the handler's
        // thread rather than inside install.
        patchState.handler.sendEmptyMessage(1);
        PatchCallbackHolder.setLoadListener(PatchState.getInstance());
    }

    public static void loadLibrary(final String library) {
        final PatchState patchState = PatchState.getInstance();
        final ApplicationLike applicationLike = patchState.applicationLike;

        if (applicationLike == null) {
            System.loadLibrary(library);
            return;
        }

        // Tries ABIs in device order and stops at the first one TinkerPatchUtils reports as
        // loaded. Empty entries, such as a blank CPU_ABI2 on older devices, are skipped.
        final String[] supportedAbis = PatchUtils.getSupportedAbis();
        if (supportedAbis != null) {
            for (String abi : supportedAbis) {
                if (TextUtils.isEmpty(abi)) {
                    continue;
                }
                final String path = StringLookup.lookupString("DQNbeg==") + abi;
                if (TinkerPatchUtils.loadLibrary(applicationLike, path, library)) {
                    return;
                }
            }
        }
        // Reached when no ABI list exists or no patch copy loaded, so the library always gets
        // loaded one way or the other.
        System.loadLibrary(library);
    }
}
