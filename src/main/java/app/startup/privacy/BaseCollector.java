/*
 * Receives the application's start-up callbacks. The process and agreement flags go with each
 * call, so a delegate can decide what to run in secondary processes and before consent.
 */
package app.startup.privacy;

import android.app.Application;

import app.core.ui.AdRepository.AdData;
import app.registry.ServiceRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One receiver of the application's start-up callbacks.
 */
public interface BaseCollector {
    /**
     * The returned function takes a ServiceRegistry, so the delegate can add its entries to it.
     */
    Function1<ServiceRegistry, Unit> provideServiceRegistrant();

    void onBaseContextAttached(Application application, boolean isMainProcess, boolean isPrivacyAgreed);

    void onCreate(Application application, boolean isMainProcess, boolean isPrivacyAgreed);

    void onPrivacyAgreementAgreed(Application application, boolean isMainProcess);

    void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean isMainProcess);

    void onAttributionComplete(Application application, AdData attribution, boolean isMainProcess);
}
