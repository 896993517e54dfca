/*
 * Groups the app's startup steps for its SDKs: per-process WebView setup, tracker setup, push and
 * settings configuration, the update bridge, and ads. Each method is called separately from
 * outside. initPushSdk and registerSettings each pass an event tracker on before registering
 * callbacks that return looked-up strings. setupProcess acts only on API 28 and above: it gives
 * non-main processes their own WebView data directory suffix, then checks the lock file in the
 * matching directory through cleanLockFile.
 */
package app.core.ui;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import app.camera.home.StringLookup;
import app.config.base.DefaultConfig;
import app.sdk.runtime.AdLoadCallback;
import app.sdk.runtime.CacheCleaner;
import app.sdk.runtime.EventTracker;
import app.sdk.runtime.ServerUrls;
import app.update.dialog.UpdateSdk;
import kotlin.jvm.internal.Intrinsics;
import app.device.util.ProcessUtils;
import app.broadcast.ConfigFacade;
import app.broadcast.MapCallback;
import app.gate.Guard;
import sdk.settings.api.AppSettings;
import sdk.settings.api.SettingsRegistry;
import app.version.EventTrackerProvider;

public final class SdkInitializer {
    public final void setupProcess(Context context) {
        String currentProcess;
        String extraSuffix = "";

        // Application.getProcessName exists only from API 28, and WebView.setDataDirectorySuffix
        // must be called before any WebView is created in the process. Older devices skip both
        // steps, and in the main process no suffix is added.
        if (Build.VERSION.SDK_INT >= 28) {
            currentProcess = Application.getProcessName();
            if (!Intrinsics.areEqual(context.getPackageName(), currentProcess)) {
                String suffixSource = TextUtils.isEmpty(currentProcess) ? context.getPackageName() : currentProcess;
                WebView.setDataDirectorySuffix(currentProcess);
                // The lock-file path suffix joins a looked-up prefix with the process name, or
                // with the package name when the process name is empty.
                extraSuffix = Intrinsics.stringPlus(StringLookup.lookupString(""), suffixSource);
            }

            cleanLockFile(context, extraSuffix);
        }
    }

    public final void initSdk(Application application) {
        EventTrackerProvider.init(application, ServerUrls.class);
        EventTrackerProvider.setInfo(DefaultConfig.getInstance()); }

    public final void initPushSdk(EventTracker tracker) {

        // Thirteen looked-up strings are passed by position, so their order must match the
        // configure parameters.
        ConfigFacade.impl.configure(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                StringLookup.lookupString("")
        );

        // One tracker object serves as both the tracker and the event listener.
        ConfigFacade.impl.setTracker(tracker);
        ConfigFacade.impl.setEventListener(tracker);
        // The provider answers with looked-up strings, returns a new empty tag list on each call,
        // and returns null for owner and region.
        ConfigFacade.impl.setProvider(new MapCallback() {
            @Override
            public String getKey() {
                return StringLookup.lookupString("");
            }

            @Override
            public String getSecret() {
                return StringLookup.lookupString("");
            }

            @Override
            public String getName() {
                return StringLookup.lookupString("");
            }

            @Override
            public List<String> getTags() {
                return new ArrayList<>();
            }

            @Override
            public String getVersion() {
                return StringLookup.lookupString("");
            }

            @Override
            public String getOwner() {
                return null;
            }

            @Override
            public String getRegion() {
                return null;
            }
        });
    }

    public final void registerSettings(EventTracker tracker) {

        // The tracker is set before the settings listener is added.
        SettingsRegistry.setTracker(tracker);

        SettingsRegistry.addListener(new AppSettings() {
            @Override
            public String getAppName() {
                return StringLookup.lookupString("");
            }

            @Override
            public String getAppId() {
                return StringLookup.lookupString("");
            }

            @Override
            public String getAppKey() {
                return StringLookup.lookupString("");
            }

            @Override
            public String getAppVersion() {
                return StringLookup.lookupString("");
            }
        });
    }

    public final boolean isMainProcess() {
        // True in the main process, or in a secondary process whose name equals a looked-up
        // string.
        return ProcessUtils.isMainProcess() || Intrinsics.areEqual(ProcessUtils.getProcessName(), StringLookup.lookupString(""));
    }

    public final void initBridge(Application application) {
        UpdateSdk.initialize(application, new CacheCleaner());
    }

    public final void initAds(Application application) {
        Guard.initAds(application, AdLoadCallback.class);
    }
    @TargetApi(28)
    public final void cleanLockFile(Context context, String processSuffix) {
        // The directory path is built from the app data dir, a looked-up name, and the process
        // suffix passed in.
        String dataDir = context.getDataDir().getAbsolutePath();
        String webViewDir = dataDir + File.separator + StringLookup.lookupString("") + processSuffix;

        File lockFile = new File(webViewDir, StringLookup.lookupString(""));
        // Nothing happens when the file is absent.
        if (lockFile.exists()) {
            try {
                // tryLock returns null when another process holds an overlapping lock. A non-null
                // lock is released at once and the file is left in place. An overlapping lock
                // already held in this process throws instead and is handled by the catch.
                FileLock testLock = new RandomAccessFile(lockFile, StringLookup.lookupString("")).getChannel().tryLock();
                if (testLock != null) {
                    testLock.close();
                } else {

                    // If the lock could not be taken, the file is deleted and then recreated empty
                    // only if the deletion succeeded.
                    ensureFile(lockFile, lockFile.delete());
                }
            } catch (Exception e) {

                // On any failure, the file is deleted if it still exists and is recreated only
                // when that deletion succeeds.
                ensureFile(lockFile, lockFile.exists() && lockFile.delete());
            }
        }
    }

    /**
     * Creates the file only when the flag is true and the file does not exist; any error during
     * creation is swallowed.
     */
    public final void ensureFile(File file, boolean dirCreated) {
        try {
            if (dirCreated && !file.exists()) {
                file.createNewFile();
            }
        } catch (Exception ignored) {
        }
    }
}
