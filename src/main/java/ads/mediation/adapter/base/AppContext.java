package ads.mediation.adapter.base;

import android.app.Activity;

import androidx.annotation.CallSuper;

import bolts.Task;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ads.mediation.adapter.base.store.AdRegistry;
import ads.mediation.adapter.base.store.AdStore;
import app.logging.Cancellable;
import app.logging.ElapsedClock;
import app.logging.Logger;
import ads.mediation.adapter.events.AdFailedEvent;
import ads.mediation.adapter.events.AdLoadedEvent;
import ads.settings.remote.units.AdUnitStates;

import app.camera.home.StringLookup;
import app.lifecycle.ui.current.ActivityTracker;

public abstract class AppContext<C extends AdRequest, T extends AdAdapter<?, C>>
        implements AdStore<C, T>, AdRegistry<C, T>, AdLoader<C, T> {

    public Cancellable cancellable;
    public volatile Timer timer;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ReentrantLock lock = new ReentrantLock();

    public final void cancelTimer() {
        synchronized (this) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            this.timer = null;
        }
    }

    public final Timer getTimer() {
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    timer = new Timer(StringLookup.lookupString("") + System.identityHashCode(this));
                }
            }
        }
        return timer;
    }

    @Override
    public final boolean contains(Object id) {
        return AdRegistry.DefaultImpls.contains(this, id);
    }

    @Override
    public final void register(Object requestId, Function0<? extends C> loader) {
        AdRegistry.DefaultImpls.register(this, requestId, loader);
    }

    public final Cancellable dispatch(Object requestId, Function0<? extends C> loader, boolean loadOnce,
            AdLoadCallback<T> callback) {
        return AdRegistry.DefaultImpls.dispatch(this, requestId, loader, loadOnce, callback);
    }

    public final String describeRequest(C request) {
        return StringLookup.lookupString("") + request.getPlacement()
                + StringLookup.lookupString("") + request.slot()
                + StringLookup.lookupString("")
                + request.getExpiry()
                + StringLookup.lookupString("")
                + request.getAdUnitId() + "]";
    }

    @Override
    public final T find(C request) {
        return AdStore.DefaultImpls.find(this, request);
    }

    public final void reportLoaded(C request, String adUnitId, Double revenue, boolean fromCache) {
        cancelTimer();
        String slot = request.slot();
        new AdLoadedEvent(request.getPlacement(),
                request.getExpiry(),
                slot == null ? request.getAdUnitId() : slot,
                ElapsedClock.Companion.elapsedSince(request.getStartTime()),
                adUnitId == null ? request.getAdUnitId() : adUnitId, revenue, Boolean.valueOf(fromCache), null, null, null, null,
                null, null, 8064, null).send();
    }

    @CallSuper
    public void cancel() {
        if (isCancelled()) {
            return;
        }
        lock.lock();
        try {
            cancelled.compareAndSet(false, true);
        } finally {
            lock.unlock();
        }
        Logger.INSTANCE.debug(getLogTag(), StringLookup.lookupString(""));
        Cancellable cancellable = this.cancellable;
        if (cancellable != null) {
            cancellable.cancel();
        }
    }

    public boolean isCancelled() {
        lock.lock();
        try {
            return cancelled.get();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void loadAd(C request, AdLoadCallback<T> callback) {
        if (AdUnitStates.of(request.slot()) == AdUnitStates.State.BLOCKED) {
            Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                    describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
            callback.onFailure();
            reportFailure(request, new AdError(AdErrorCode.BLOCKED, null));
            return;
        }
        Long timeout = request.getTimeout();
        if (timeout != null && timeout.longValue() >= 0L) {
            Logger.INSTANCE.debug(getLogTag(),
                    describeRequest(request)
                    + StringLookup.lookupString("") + timeout
                    + StringLookup.lookupString(""));
            // Fails the load when no result arrived within the request's timeout.
            getTimer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Task.call(() -> {
                        Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                                describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
                        AppContext.this.cancel();
                        callback.onFailure();
                        reportFailure(request, new AdError(AdErrorCode.TIMEOUT, null));
                        return Unit.INSTANCE;
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }, timeout.longValue());
        } else {
            Logger.INSTANCE.debug(getLogTag(),
                    describeRequest(request) + StringLookup.lookupString(""));
        }
        cancellable = create(() -> {
            Logger.INSTANCE.debug(getLogTag(),
                    describeRequest(request)
                    + StringLookup.lookupString("")
                    + getLabel()
                    + StringLookup.lookupString(""));
            if (isCancelled()) {
                Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                        describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
                return Unit.INSTANCE;
            }
            T cached = find(request);
            if (cached != null) {
                String adUnitId = cached.getAdUnitId();
                Double revenue = cached.getRevenue();
                Logger.INSTANCE.debug(getLogTag(),
                        describeRequest(request)
                        + StringLookup.lookupString("") + adUnitId
                        + StringLookup.lookupString("") + revenue
                        + StringLookup.lookupString(""));
                reportLoaded(request, adUnitId, revenue, true);
                callback.onSuccess(cached);
                return Unit.INSTANCE;
            }
            performLoad(request, callback);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final T getAd(Object requestId) {
        return AdRegistry.DefaultImpls.getAd(this, requestId);
    }

    public final void reportFailure(C request, AdError error) {
        cancelTimer();
        String placement = request.getPlacement();
        String expiry = request.getExpiry();
        String slot = request.slot();
        String unit = slot == null ? request.getAdUnitId() : slot;
        String adUnitId = request.getAdUnitId();
        long elapsed = ElapsedClock.Companion.elapsedSince(request.getStartTime());
        String code = String.valueOf(error.getCode().getValue());
        String details = String.valueOf(error.getDetails());
        new AdFailedEvent(placement,
                expiry, unit, elapsed, code, details, null, adUnitId, null, null, null, null, null, null, 16192, null).send();
    }

    public final void store(C request, T ad) {
        AdStore.DefaultImpls.store(this, request, ad);
    }

    public abstract String getLogTag();

    public abstract String getLabel();

    public abstract Cancellable create(Function0<Unit> loader);

    public abstract void performLoad(C request, AdLoadCallback<T> callback);

    public abstract static class BaseCollector<C extends AdRequest, T extends AdAdapter<?, C>>
            extends AppContext<C, T> {

        @Override
        public final void performLoad(C request, AdLoadCallback<T> callback) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity == null) {
                Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                        describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
                reportFailure(request, new AdError(AdErrorCode.NO_ACTIVITY, null, 2, null));
                callback.onFailure();
                return;
            }
            loadWithActivity(activity, request, callback);
        }

        public abstract void loadWithActivity(Activity activity, C request, AdLoadCallback<T> callback);
    }
}
