/*
 * Wraps one mediated ad from a network, with subclasses supplying readiness, price and network
 * ids. The config is fixed at construction and the listener can be replaced at any time. Each
 * start*Session method builds an event record from the config and those abstract values, then
 * sends it. onShown sends the PageArguments variant and onClicked sends the SessionParams variant.
 */
package ads.mediation.adapter;

import app.device.support.ActivityHolder;
import app.logging.ElapsedClock;
import app.analytics.session.BaseArguments;
import app.analytics.session.PageArguments;
import app.analytics.session.SessionParams;
import app.analytics.session.SessionParamsAlt;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdAdapter<T extends AdEventListener, C extends AdUnitInfo> {
    public final C config;
    /**
     * Public and mutable; stays null until setListener is called, and getListener returns whatever
     * is currently set.
     */
    public T listener;

    public AdAdapter(C config) {
        // Fails at construction on a null config, so every method here can read config without a
        // null check.
        Intrinsics.checkNotNullParameter(config, StringLookup.lookupString(""));
        this.config = config;
    }

    public abstract void destroy();

    public abstract String getAdNetworkId();

    public abstract String getAdnName();

    public abstract Double getEcpm();

    public abstract boolean isReady();

    public abstract Integer getPlatformId();

    public final T getListener() {
        return this.listener;
    }

    // Reports an event with this adapter's config, price and priority; placement falls back to the ad unit id.
    public final void startSession() {
        BaseArguments session;
        // Example: with placement null and ad unit id "u1", "u1" is sent as the placement. The
        // elapsed value is whatever ElapsedClock returns for the config's timeout.
        session = new SessionParams(this.config.getNetwork(), this.config.getCreative(), this.config.getPlacement() != null ? this.config.getPlacement() : this.config.getAdUnitId(),
                ElapsedClock.INSTANCE.elapsedSince(this.config.getTimeout()), this.getEcpm(), this.getAdnName(), null, null, null, this.getAdNetworkId(), null,
                this.getPlatformId(), null, 5568, null);
        session.send();
    }

    public final void startPageSession() {
        BaseArguments session;
        // Takes the same arguments as startSession but builds a PageArguments; onShown reaches the
        // sender through this method.
        session = new PageArguments(this.config.getNetwork(), this.config.getCreative(), this.config.getPlacement() != null ? this.config.getPlacement() : this.config.getAdUnitId(),
                ElapsedClock.INSTANCE.elapsedSince(this.config.getTimeout()), this.getEcpm(), this.getAdnName(), null, null, null, this.getAdNetworkId(), null,
                this.getPlatformId(), null, 5568, null);
        session.send();
    }

    public final void setListener(T listener) {
        this.listener = listener;
    }

    public final String describe() {
        // Placement is printed as it is, so a null placement shows as "null" here, while the
        // session methods fall back to the ad unit id.
        return StringLookup.lookupString("") + this.config.getNetwork() + StringLookup.lookupString("")
                + this.config.getPlacement() + StringLookup.lookupString("") + this.config.getCreative() + StringLookup.lookupString("")
                + this.config.getAdUnitId() + "]";
    }


    public final void startAltSession() {
        BaseArguments session;
        // Takes the same arguments as the other two senders, built as a SessionParamsAlt.
        session = new SessionParamsAlt(this.config.getNetwork(), this.config.getCreative(), this.config.getPlacement() != null ? this.config.getPlacement() : this.config.getAdUnitId(),
                ElapsedClock.INSTANCE.elapsedSince(this.config.getTimeout()), this.getEcpm(), this.getAdnName(), null, null, null, this.getAdNetworkId(), null,
                this.getPlatformId(), null, 5568, null);
        session.send();
    }

    public final C getConfig() {
        return this.config;
    }

    public final AdAdapter<T, C> getInfo() {
        // Returns this same adapter, not a copy.
        return this;
    }

    /** Whether the ad can still be shown, as {@code AdStatus} reads it. */
    public final boolean getState() {
        // Delegates to isReady, so both always give the same answer.
        return isReady();
    }

    public final boolean isActivityReady() {
        // Checks only that the held reference's get() is non-null; it says nothing more about the
        // activity.
        return ActivityHolder.getInstance().getActivity().get() != null;
    }

    /** Called before the ad shows; the tree does not say what it readies. */
    public void prepare() {
    }

    /** The ad showed: its impression is reported. */
    public final void onShown() {
        startPageSession();
    }

    /** The ad was clicked: its click is reported. */
    public final void onClicked() {
        startSession();
    }
}
