/*
 * Drives application start-up and the user's consent flag. setup turns on crash reporting, native
 * ANR capture and device info, then adds activity tracking, event tracking and link routing in the
 * main process, and finally hands the rest to SdkInitializer2$1 on a background coroutine.
 * enableMediation configures ad loading with shouldRun as its check and onActivityEvent as its
 * event listener, while registerActivityHooks wires the lifecycle registry. needsAgreement and
 * attach read and write the consent flag in shared preferences, and ServiceHelper starts or stops
 * a PushBridge entry.
 */
package app.core.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.corelab.fornax.Fornax;
import org.hera.crash.ndk.ANRCapture;
import org.trade.mediation.runtime.MediationInitializer;

import app.user.model.CropFragmentBinding;
import app.camera.home.StringLookup;
import app.core.util.analytics.EventTracker;
import app.sdk.runtime.SdkBootstrap;
import app.wallpaper.link.DeepLinkRouter;
import app.util.ActivityTracker;
import app.core.system.links.AppLinks;
import app.core.system.store.PushBridge;
import app.shell.core.Launcher;
import app.system.core.core.LifecycleRegistry;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.tags.sync.UserTagManager;
import sdk.startup.core.CacheRecord;
import app.core.base.startup.AdLoadCallback;
import app.core.base.startup.CacheCleaner;
import app.event.params.CallbackRelay;
import app.device.util.DeviceChecks;
import app.device.util.ProcessUtils;
import sdk.device.core.info.DeviceInfo;
import app.cache.page.AppContextHolder;
import app.crash.core.res.CrashBridge;
import app.overlay.lifecycle.LifecycleHooks;
import app.startup.privacy.PrivacyObservable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SdkInitializer2 {
    public static final SdkInitializer2 INSTANCE = new SdkInitializer2();
    public static final ServiceHelper helper;
    /**
     * Read through isInitialized; ServiceHelper.ensureRunning does nothing and returns false while
     * it is true.
     */
    public static boolean initialized;
    /**
     * Used by setup to decide whether this is the main process.
     */
    public final SdkInitializer loginHandler = new SdkInitializer();

    public static final boolean shouldRun() {
        return CropFragmentBinding.isTotalControlEnabled();
    }

    public static final void onActivityEvent(int event, Bundle extras) {
        AppContextHolder.dispatchEvent(StringLookup.lookupString(""), event, extras);
    }

    public final void setup(final Application app) {
        // Sets the cache record timeout to 10000 ms, that is 10 seconds, before any other start-up
        // step.
        CacheRecord.INSTANCE.setTimeoutMs(10000L);
        SdkBootstrap.setupCrashReporting(app);
        // Launcher.start runs only when Fornax is not enabled; enableMediation skips all its work
        // under the same flag.
        if (!Fornax.INSTANCE.isEnabled()) {
            Launcher.start(app);
        }
        ANRCapture.nativeInit();
        CrashBridge.setup();
        LifecycleHooks.onLifecycleEvent();
        DeviceInfo.init(StringLookup.lookupString(""));
        UserTagManager.reset();
        // Read once and used twice: to gate the trackers and link routing below, and to gate the
        // background launch at the end.
        boolean allowNestedAds = this.loginHandler.isMainProcess();
        if (allowNestedAds) {
            ActivityTracker.register(app);
            EventTracker.init(app.getApplicationContext());
            AppLinks.INSTANCE.open(DeepLinkRouter.INSTANCE.handler());
        }
        // Returns early when ProcessUtils says this is not the main process and the process name
        // equals the package name plus a looked-up suffix; in that process the background start-up
        // is never launched, though the steps above have already run.
        if (!ProcessUtils.isMainProcess() && Intrinsics.areEqual(ProcessUtils.getProcessName(), Intrinsics.stringPlus(app.getPackageName(), StringLookup.lookupString("")))) {
            return;
        }
        if (allowNestedAds) {
            // A new scope on Dispatchers.Default is created and not kept, so setup returns at once
            // without waiting for the initializers and no reference to the job stays here.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new SdkInitializer2$1(app, null));
        }
    }

    public final void registerActivityHooks(Application app) {
        LifecycleRegistry.register(app);
        // The registered callback is onHookResult, which ignores the value it is given.
        LifecycleRegistry.addCallback(SdkInitializer2::onHookResult);
    }

    static {
        // The two lookup results are discarded; the helper is created after them when the class
        // first loads.
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        helper = new ServiceHelper(null);
    }

    public final void enableMediation(Application app) {
        if (Fornax.INSTANCE.isEnabled()) {
            return;
        }
        // Mediation is switched off before ad loading is set up with options whose check is
        // shouldRun, marked disabled, at priority 30.
        MediationInitializer.INSTANCE.setEnabled(false);
        CacheCleaner.Options builder = new CacheCleaner.Options();
        builder.setCheck(SdkInitializer2::shouldRun);
        builder.setEnabled(false);
        builder.setPriority(30);
        AdLoadCallback.init(app, builder.build());
        // Activity events from the relay are forwarded to AppContextHolder through
        // onActivityEvent.
        CallbackRelay.setListener(SdkInitializer2::onActivityEvent);
    }

    public static final void onHookResult(boolean enabled) {}

    public static final class ServiceHelper {
        public ServiceHelper(DefaultConstructorMarker marker) {
            this();
        }

        public ServiceHelper() {
        }

        public final boolean ensureRunning(Context context) {
            // Returns false without calling PushBridge once initialized is true; otherwise returns
            // PushBridge.start's result, passing true as the last argument.
            return SdkInitializer2.isInitialized() ? false : PushBridge.start(StringLookup.lookupString(""), context,
                    StringLookup.lookupString(""), true);
        }

        public final void stop(Context ctx) {
            // Passes false as the last argument where ensureRunning passes true.
            PushBridge.stop(StringLookup.lookupString(""), ctx, StringLookup.lookupString(""), false);
        }
    }

    /// True until the user agrees on the splash's consent step; the answer is kept in preferences.
    public final boolean needsAgreement(Context context) {
        // A missing key reads as false, so on a fresh install this returns true until attach has
        // stored the answer.
        return !context.getSharedPreferences(DeviceChecks.AGREEMENT_PREFS, Context.MODE_PRIVATE).getBoolean(DeviceChecks.AGREED_KEY, false);
    }

    /// The user agreed: the answer is kept, then the start-up waiting for it goes on.
    public static final void attach(Activity activity) {
        // apply writes to disk in the background, but the in-memory preferences already hold true,
        // so needsAgreement sees the agreement as soon as notifyAgreed is called.
        activity.getSharedPreferences(DeviceChecks.AGREEMENT_PREFS, Context.MODE_PRIVATE).edit().putBoolean(DeviceChecks.AGREED_KEY, true).apply();
        PrivacyObservable.INSTANCE.notifyAgreed();
    }

    public static final boolean isInitialized() {
        return initialized;
    }
}
