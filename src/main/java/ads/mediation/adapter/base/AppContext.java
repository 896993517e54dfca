/*
 * Runs one ad request through a shared pipeline. load fails blocked placements at once, arms an
 * optional timeout on a lazily built Timer, then passes a closure to the subclass's create; that
 * closure returns a stored ad when find has one and otherwise calls performLoad. reportLoaded and
 * reportFailure both stop the timer before sending an analytics event. Cancellation is a one-way
 * flag read and set under lock; cancel also stops the timer and cancels the handle that create
 * returned. BaseCollector adds a check for a current Activity before the load itself.
 */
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
import ads.mediation.adapter.ActivityResultLoginHandler;
import ads.mediation.adapter.AdAdapter;
import ads.mediation.adapter.AdLoadCallback;
import ads.mediation.adapter.AdLoader;
import ads.mediation.adapter.AdRequest;
import ads.mediation.adapter.AdUnitInfo;
import app.analytics.session.SecondaryArguments;
import app.ads.reward.analytics.CacheCleaner;
import ads.settings.remote.units.AdUnitStates;

import app.camera.home.StringLookup;
import app.device.support.ActivityHolder;

public abstract class AppContext<C extends AdUnitInfo, T extends AdAdapter<?, C>>
        implements AdStore<C, T>, AdRegistry<C, T>, AdLoader<C, T> {

    /**
     * Handle returned by create in load; every load overwrites it, and cancel cancels whichever
     * handle is stored.
     */
    public Cancellable cancellable;
    /**
     * Volatile so the unlocked first check in getTimer sees a timer published by another thread;
     * null means no timer exists yet.
     */
    public volatile Timer timer;
    /**
     * Set to true once by cancel; nothing here resets it, so a cancelled instance stays cancelled.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Clears the field after cancelling because a cancelled java.util.Timer rejects new tasks, so
     * the next getTimer must build a fresh one.
     */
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

    /**
     * Double-checked creation; it locks on this like cancelTimer, so a timer is never created
     * while another is being torn down.
     */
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

    /**
     * Joins network, placement, creative and ad unit id, closed by "]"; used as the prefix of
     * every log line about a request.
     */
    public final String describeRequest(C request) {
        return StringLookup.lookupString("") + request.getNetwork()
                + StringLookup.lookupString("") + request.getPlacement()
                + StringLookup.lookupString("")
                + request.getCreative()
                + StringLookup.lookupString("")
                + request.getAdUnitId() + "]";
    }

    @Override
    public final T find(C request) {
        return AdStore.DefaultImpls.find(this, request);
    }

    /**
     * Stops the timer first so a pending timeout cannot report failure after success. A null
     * placement falls back to the request's ad unit id, and a null adUnitId falls back the same
     * way; fromCache is true when the ad came from find.
     */
    public final void reportLoaded(C request, String adUnitId, Double revenue, boolean fromCache) {
        cancelTimer();
        String slot = request.getPlacement();
        new SecondaryArguments(request.getNetwork(),
                request.getCreative(),
                slot == null ? request.getAdUnitId() : slot,
                ElapsedClock.INSTANCE.elapsedSince(request.getTimeout()),
                adUnitId == null ? request.getAdUnitId() : adUnitId, revenue, Boolean.valueOf(fromCache), null, null, null, null,
                null, null, 8064, null).send();
    }

    /** Ends the loader: a load still running is cancelled. */
    public void destroy() {
        cancel();
    }

    /**
     * Overrides must call this so the flag, the timer and the stored handle are all handled; once
     * the flag is set, later calls return early.
     */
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
        cancelTimer();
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
    public final void load(C request, AdLoadCallback<T> callback) {
        // Blocked placements fail before any timer is armed or create is called; the callback runs
        // before the failure is reported.
        if (AdUnitStates.of(request.getPlacement()) == AdUnitStates.State.BLOCKED) {
            Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                    describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
            callback.onFailure();
            reportFailure(request, new AdRequest(ActivityResultLoginHandler.BLOCKED, null));
            return;
        }
        Long timeout = request.getExpiry();
        // A null or negative expiry arms no timer; for example an expiry of 5000 fails the load
        // about 5000 ms later unless reportLoaded or reportFailure cancelled the timer first.
        if (timeout != null && timeout.longValue() >= 0L) {
            Logger.INSTANCE.debug(getLogTag(),
                    describeRequest(request)
                    + StringLookup.lookupString("") + timeout
                    + StringLookup.lookupString(""));
            // Fails the load when no result arrived within the request's timeout.
            getTimer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Moves the timeout handling off the timer's thread onto the UI thread
                    // executor.
                    Task.call(() -> {
                        Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                                describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
                        // Cancelling before onFailure makes the load closure, if it has not run
                        // yet, stop at its isCancelled check instead of delivering an ad as well.
                        AppContext.this.cancel();
                        callback.onFailure();
                        reportFailure(request, new AdRequest(ActivityResultLoginHandler.TIMEOUT, null));
                        return Unit.INSTANCE;
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }, timeout.longValue());
        } else {
            Logger.INSTANCE.debug(getLogTag(),
                    describeRequest(request) + StringLookup.lookupString(""));
        }
        // create decides where and when the closure runs; its handle is kept so cancel can stop
        // it.
        cancellable = create(() -> {
            Logger.INSTANCE.debug(getLogTag(),
                    describeRequest(request)
                    + StringLookup.lookupString("")
                    + getLabel()
                    + StringLookup.lookupString(""));
            // A cancel that lands before the closure runs ends it with no callback and no report,
            // because the cancel path is responsible for those.
            if (isCancelled()) {
                Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                        describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
                return Unit.INSTANCE;
            }
            // A stored ad is reported with fromCache true, using the ad's own network id and ecpm,
            // before onSuccess receives it.
            T cached = find(request);
            if (cached != null) {
                String adUnitId = cached.getAdNetworkId();
                Double revenue = cached.getEcpm();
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

    /**
     * Sends the failure event with the error slot's value as the code and the extras as details;
     * the unit falls back to the ad unit id when placement is null.
     */
    public final void reportFailure(C request, AdRequest error) {
        cancelTimer();
        String placement = request.getNetwork();
        String expiry = request.getCreative();
        String slot = request.getPlacement();
        String unit = slot == null ? request.getAdUnitId() : slot;
        String adUnitId = request.getAdUnitId();
        long elapsed = ElapsedClock.INSTANCE.elapsedSince(request.getTimeout());
        String code = String.valueOf(error.getSlot().getValue());
        String details = String.valueOf(error.getExtras());
        new CacheCleaner(placement,
                expiry, unit, elapsed, code, details, null, adUnitId, null, null, null, null, null, null, 16192, null).send();
    }

    public final void store(C request, T ad) {
        AdStore.DefaultImpls.store(this, request, ad);
    }

    public abstract String getLogTag();

    public abstract String getLabel();

    /**
     * Runs the given closure and returns a handle whose cancel stops it; load stores that handle
     * in cancellable.
     */
    public abstract Cancellable create(Function0<Unit> loader);

    /**
     * Called only from load's closure, after the cancel check passed and find returned nothing.
     */
    public abstract void performLoad(C request, AdLoadCallback<T> callback);

    public abstract static class BaseCollector<C extends AdUnitInfo, T extends AdAdapter<?, C>>
            extends AppContext<C, T> {

        @Override
        public final void performLoad(C request, AdLoadCallback<T> callback) {
            // With no live Activity the failure is reported before the callback runs, the reverse
            // of the blocked path in load.
            Activity activity = ActivityHolder.getInstance().getActivity().get();
            if (activity == null) {
                Logger.warnWithDefaults(Logger.INSTANCE, getLogTag(),
                        describeRequest(request) + StringLookup.lookupString(""), null, 4, null);
                reportFailure(request, new AdRequest(ActivityResultLoginHandler.NO_ACTIVITY, null, 2, null));
                callback.onFailure();
                return;
            }
            loadWithActivity(activity, request, callback);
        }

        public abstract void loadWithActivity(Activity activity, C request, AdLoadCallback<T> callback);
    }
}
