/*
 * Sends Application startup callbacks to a list made of the delegates returned by the
 * application's collect(), followed by the application itself; questions about privacy agreement
 * and stored attribution are answered by the application alone. attachBaseContext runs first: it
 * applies every delegate's service registrant, then reports the base context. create then reports
 * onCreate. If privacy was already agreed, it posts the agreement notice and dispatches
 * attribution at once; otherwise it waits for both through PrivacyObservable and
 * BundleLoginHandler observers. Both observers remove themselves on their first update, so each
 * one forwards a single event.
 */
package app.startup.privacy;

import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

import app.core.ui.AdRepository.AdData;
import app.device.util.ProcessUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.registry.ServiceRegistry;

/**
 * Forwards the application lifecycle callbacks to the application itself and to every delegate it collects.
 */
public final class CompositeAppDelegate<T extends BaseCollector & AppContext & AdLoadCallback & CoroutineBuilders> implements BaseCollector, AdLoadCallback, CoroutineBuilders {
    /**
     * Supplies the delegates through collect() and is also one of them; it is the only source for
     * isPrivacyAgreementAgreed and getAttribution.
     */
    public final T runAloneApplication;
    /**
     * Kotlin Lazy holding the combined list; it is built on the first getDelegates call and reused
     * afterwards, so later changes to what collect() would return are not picked up.
     */
    public final Lazy delegates;

    public CompositeAppDelegate(T runAloneApplication) {
        Intrinsics.checkNotNullParameter(runAloneApplication, "runAloneApplication");
        this.runAloneApplication = runAloneApplication;
        // The delegate list is built once: the collected delegates followed by the application itself.
        final class DelegatesLoader extends Lambda<List<? extends BaseCollector>> implements Function0<List<? extends BaseCollector>> {
            @Override
            public final List<BaseCollector> invoke() {
                // Because of this order, each fan-out loop calls the application's own handler
                // after every collected delegate has run.
                return CollectionsKt.plus(CompositeAppDelegate.this.runAloneApplication.collect(), CompositeAppDelegate.this.runAloneApplication);
            }

            DelegatesLoader() {
                super(0);
            }
        }
        // SYNCHRONIZED mode makes concurrent first calls build the list only once, and every
        // caller sees the same instance.
        this.delegates = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DelegatesLoader());
    }

    public final List<BaseCollector> getDelegates() {
        return (List) this.delegates.getValue();
    }

    @Override
    public Function1<ServiceRegistry, Unit> provideServiceRegistrant() {
        // A fresh function is returned on each call; invoking it walks the delegate list in order
        // and applies each delegate's own registrant to the same ServiceRegistry.
        final class RegistrantAction extends Lambda<Unit> implements Function1<ServiceRegistry, Unit> {
            public final void register(ServiceRegistry serviceRegistry) {
                Intrinsics.checkNotNullParameter(serviceRegistry, "$this$null");
                Iterator it = CompositeAppDelegate.this.getDelegates().iterator();
                while (it.hasNext()) {
                    ((BaseCollector) it.next()).provideServiceRegistrant().invoke(serviceRegistry);
                }
            }

            @Override
            public Unit invoke(ServiceRegistry serviceRegistry) {
                register(serviceRegistry);
                return Unit.INSTANCE;
            }

            RegistrantAction() {
                super(1);
            }
        }
        return new RegistrantAction();
    }

    @Override
    public void onBaseContextAttached(Application application, boolean isMainProcess, boolean isPrivacyAgreed) {
        Intrinsics.checkNotNullParameter(application, "application");
        Iterator it = getDelegates().iterator();
        while (it.hasNext()) {
            ((BaseCollector) it.next()).onBaseContextAttached(application, isMainProcess, isPrivacyAgreed);
        }
    }

    @Override
    public void onCreate(Application application, boolean isMainProcess, boolean isPrivacyAgreed) {
        Intrinsics.checkNotNullParameter(application, "application");
        Iterator it = getDelegates().iterator();
        while (it.hasNext()) {
            ((BaseCollector) it.next()).onCreate(application, isMainProcess, isPrivacyAgreed);
        }
    }

    @Override
    public boolean isPrivacyAgreementAgreed(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Not fanned out: only the application decides whether the agreement was given.
        return this.runAloneApplication.isPrivacyAgreementAgreed(context);
    }

    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean isMainProcess) {
        Intrinsics.checkNotNullParameter(application, "application");
        Iterator it = getDelegates().iterator();
        while (it.hasNext()) {
            ((BaseCollector) it.next()).onPrivacyAgreementAgreed(application, isMainProcess);
        }
    }

    @Override
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean isMainProcess) {
        Intrinsics.checkNotNullParameter(application, "application");
        Iterator it = getDelegates().iterator();
        while (it.hasNext()) {
            ((BaseCollector) it.next()).onPrivacyAgreementDisagreedWhenApplicationOnCreate(application, isMainProcess);
        }
    }

    @Override
    public void onAttributionComplete(Application application, AdData attribution, boolean isMainProcess) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(attribution, "attribution");
        Iterator it = getDelegates().iterator();
        while (it.hasNext()) {
            ((BaseCollector) it.next()).onAttributionComplete(application, attribution, isMainProcess);
        }
    }

    @Override
    public AdData getAttribution(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Also answered by the application alone; a null result makes create wait for an
        // attribution instead of dispatching one.
        return this.runAloneApplication.getAttribution(context);
    }

    public final void attachBaseContext(Context base, Application application) {
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(application, "application");
        // Registration happens before any delegate sees onBaseContextAttached, so every delegate's
        // registrant has already run on ServiceRegistry.INSTANCE by that callback.
        provideServiceRegistrant().invoke(ServiceRegistry.INSTANCE);
        // The main-process test here compares package name with process name: package a.b running
        // in process a.b gives true, while process a.b:remote gives false.
        onBaseContextAttached(application, Intrinsics.areEqual(base.getPackageName(), ProcessUtils.getProcessName()), isPrivacyAgreementAgreed(application));
    }

    public final void create(final Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // onCreate reaches every delegate before any agreement or attribution notice below.
        onCreate(application, ProcessUtils.isMainProcess(), isPrivacyAgreementAgreed(application));
        if (isPrivacyAgreementAgreed(application)) {
            final class AgreedNotifier extends Lambda<Unit> implements Function0<Unit> {
                public final void notifyAgreed() {
                    CompositeAppDelegate.this.onPrivacyAgreementAgreed(application, ProcessUtils.isMainProcess());
                }

                AgreedNotifier() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    notifyAgreed();
                    return Unit.INSTANCE;
                }
            }
            // The agreed notice is not called here but handed as a function to
            // AccountPrefs.INSTANCE.post.
            AccountPrefs.INSTANCE.post(new AgreedNotifier());
            // With agreement already given, a stored attribution is dispatched now; without one,
            // the code falls back to waiting.
            AdData attribution = getAttribution(application);
            if (attribution != null) {
                final class AttributionDispatcher extends Lambda<Unit> implements Function1<AdData, Unit> {
                    public final void forwardAttribution(AdData attributionFiltered) {
                        Intrinsics.checkNotNullParameter(attributionFiltered, "attributionFiltered");
                        CompositeAppDelegate.this.onAttributionComplete(application, attributionFiltered, ProcessUtils.isMainProcess());
                    }

                    AttributionDispatcher() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(AdData attributionFiltered) {
                        forwardAttribution(attributionFiltered);
                        return Unit.INSTANCE;
                    }
                }
                // dispatch receives the stored attribution and a callback; whatever AdData reaches
                // the callback is what delegates get in onAttributionComplete, paired with the
                // main-process flag read at that moment.
                ActivityResultLoginHandler.INSTANCE.dispatch(attribution, new AttributionDispatcher());
                // Returning here skips awaitAttribution, so no attribution observer is registered
                // when attribution was already known.
                return;
            }
            awaitAttribution(application);
            return;
        }
        // Notify the delegates once the user agrees later on.
        PrivacyObservable.INSTANCE.addPrivacyObserver(new PrivacyObservable.PrivacyObserver() {
            @Override
            public void update(PrivacyObservable observable) {
                Intrinsics.checkNotNullParameter(observable, "observable");
                // Removing itself first makes the notice one-shot even if PrivacyObservable
                // announces again.
                observable.deleteObserver(this);
                AccountPrefs.INSTANCE.post(new PrivacyAgreedForwarder(CompositeAppDelegate.this, application));
            }
        });
        // Attribution is awaited even without agreement, so onAttributionComplete can reach
        // delegates before onPrivacyAgreementAgreed does.
        awaitAttribution(application);
        // Delegates learn that the agreement is missing last, after both observers are in place.
        onPrivacyAgreementDisagreedWhenApplicationOnCreate(application, ProcessUtils.isMainProcess());
    }

    /**
     * Each call adds another one-shot BundleLoginHandler observer; create calls this at most once
     * per run, and not at all when a stored attribution exists.
     */
    public final void awaitAttribution(final Application application) {
        BundleLoginHandler.INSTANCE.addAttributionObserver(new BundleLoginHandler.AttributionObserver() {
            @Override
            public void update(BundleLoginHandler observable, AdData attribution) {
                Intrinsics.checkNotNullParameter(observable, "observable");
                Intrinsics.checkNotNullParameter(attribution, "attribution");
                // Removed before dispatching, so a later attribution update is not forwarded a
                // second time through this observer.
                observable.deleteObserver(this);
                ActivityResultLoginHandler.INSTANCE.dispatch(attribution, new AttributionForwarder(CompositeAppDelegate.this, application));
            }
        });
    }
}
