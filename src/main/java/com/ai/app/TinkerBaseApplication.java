/*
 * Tinker calls onBaseContextAttached and then onCreate; each one forwards to CompositeAppDelegate
 * after Tinker's own step. onCreate installs both gates before the delegates start. PrivacyGate
 * sees every activity creation, while LaunchGate answers LaunchManager; both read the same three
 * abstract hooks, which the concrete app supplies. The interface methods below give empty answers
 * (no attribution, no collectors, a registrant that registers nothing) and do nothing on the
 * lifecycle hooks, so a subclass overrides only what it needs.
 */
package com.ai.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.Collections;
import java.util.List;

import app.core.ui.AdRepository;
import app.launch.gate.LaunchManager;
import app.registry.ServiceRegistry;
import app.startup.privacy.AdLoadCallback;
import app.startup.privacy.AppContext;
import app.startup.privacy.BaseCollector;
import app.startup.privacy.CompositeAppDelegate;
import app.startup.privacy.CoroutineBuilders;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's Tinker application body. It hands the lifecycle to the start-up delegates through
 * CompositeAppDelegate, and until the privacy agreement is given it lets only the allowed
 * activities start: any other one is closed and the splash is shown instead.
 */
public abstract class TinkerBaseApplication extends ApplicationLike
        implements BaseCollector, AppContext, AdLoadCallback, CoroutineBuilders {
    /**
     * Built around this object so the delegates can call back into the app's hooks; it exists from
     * construction, before any context is attached.
     */
    public final CompositeAppDelegate<TinkerBaseApplication> delegate = new CompositeAppDelegate<>(this);

    public TinkerBaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
            applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // The delegates get the base context only after Tinker's loader has set it up.
        delegate.attachBaseContext(base, getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before delegate.create, so activities started while the delegates start up
        // also pass through the gate.
        getApplication().registerActivityLifecycleCallbacks(new PrivacyGate());
        LaunchManager.setCallback(new LaunchGate());
        delegate.create(getApplication());
    }

    /** The deferred start-up's gate (LaunchManager): it opens with the privacy agreement. */
    public final class LaunchGate implements LaunchManager.LaunchCallback {
        @Override
        public boolean shouldLaunch() {
            // Read on each call, so an agreement given later opens the gate without registering
            // anything again.
            return isPrivacyAgreementAgreed();
        }

        @Override
        public Class<? extends Activity>[] getExemptActivities() {
            return activitiesAllowedStartBeforePrivacyAgreementAgreed();
        }

        @Override
        public void onActivityRejected(Context context) {
            // A rejected activity leads to the splash, the same way PrivacyGate handles one.
            startSplashActivity();
        }

        @Override
        public void onFinished() {
        }
    }

    public abstract boolean isPrivacyAgreementAgreed();

    public abstract Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed();

    public abstract void startSplashActivity();

    @Override
    public boolean isPrivacyAgreementAgreed(Context context) {
        // The context is ignored; the answer comes from the no-argument hook.
        return isPrivacyAgreementAgreed();
    }

    @Override
    public AdRepository.AdData getAttribution(Context context) {
        // No attribution data is given.
        return null;
    }

    @Override
    public List<BaseCollector> collect() {
        return Collections.emptyList();
    }

    @Override
    public Function1<ServiceRegistry, Unit> provideServiceRegistrant() {
        // Registers nothing and returns Unit.
        return registry -> Unit.INSTANCE;
    }

    @Override
    public void onBaseContextAttached(Application application, boolean isMainProcess, boolean isPrivacyAgreed) {
    }

    @Override
    public void onCreate(Application application, boolean isMainProcess, boolean isPrivacyAgreed) {
    }

    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean isMainProcess) {
    }

    @Override
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean isMainProcess) {
    }

    @Override
    public void onAttributionComplete(Application application, AdRepository.AdData attribution, boolean isMainProcess) {
    }

    /**
     * Shows the splash when the launcher screen starts afresh, so it can ask for the agreement or
     * start the agreed services. Until the agreement is given, a screen that may not start before
     * it is closed and the splash is shown instead. The screen that follows a splash request is
     * the splash itself and is let through.
     */
    public final class PrivacyGate implements Application.ActivityLifecycleCallbacks {
        /**
         * Set when the splash is requested and cleared by the next activity created, whatever that
         * activity is; that one creation skips both checks once.
         */
        private boolean splashRequested;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A single-use pass: the flag is cleared before returning, so only one creation gets
            // through.
            if (splashRequested) {
                splashRequested = false;
                return;
            }
            // isInstance is used, so subclasses of an allowed activity also pass before the
            // agreement.
            if (!isPrivacyAgreementAgreed() && !isAllowed(activity)) {
                activity.finish();
                showSplash();
            } else if (savedInstanceState == null && isLauncher(activity)) {
                showSplash();
            }
        }

        private boolean isLauncher(Activity activity) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // Matches the exact class name of the launch intent's component, so a subclass of the
            // launcher does not match, and an app with no launch intent never matches.
            return launch != null && launch.getComponent() != null
                    && launch.getComponent().getClassName().equals(activity.getClass().getName());
        }

        private boolean isAllowed(Activity activity) {
            // The hook's array is read again on each check; an empty array lets no screen through
            // before the agreement.
            for (Class<? extends Activity> allowed : activitiesAllowedStartBeforePrivacyAgreementAgreed()) {
                if (allowed.isInstance(activity)) {
                    return true;
                }
            }
            return false;
        }

        private void showSplash() {
            // The flag is raised before the splash starts, so it is already set when the splash's
            // own creation comes through.
            splashRequested = true;
            startSplashActivity();
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
