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
    public final CompositeAppDelegate<TinkerBaseApplication> delegate = new CompositeAppDelegate<>(this);

    public TinkerBaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
            applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        delegate.attachBaseContext(base, getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getApplication().registerActivityLifecycleCallbacks(new PrivacyGate());
        delegate.create(getApplication());
    }

    public abstract boolean isPrivacyAgreementAgreed();

    public abstract Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed();

    public abstract void startSplashActivity();

    @Override
    public boolean isPrivacyAgreementAgreed(Context context) {
        return isPrivacyAgreementAgreed();
    }

    @Override
    public AdRepository.AdData getAttribution(Context context) {
        return null;
    }

    @Override
    public List<BaseCollector> collect() {
        return Collections.emptyList();
    }

    @Override
    public Function1<ServiceRegistry, Unit> provideServiceRegistrant() {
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
     * Closes an activity that may not start before the agreement and shows the splash instead.
     */
    public final class PrivacyGate implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (isPrivacyAgreementAgreed()) {
                return;
            }
            for (Class<? extends Activity> allowed : activitiesAllowedStartBeforePrivacyAgreementAgreed()) {
                if (allowed.isInstance(activity)) {
                    return;
                }
            }
            activity.finish();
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
