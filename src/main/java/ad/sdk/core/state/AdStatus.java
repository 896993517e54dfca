package ad.sdk.core.state;

import ads.mediation.adapter.base.store.AdStore;

/** Whether a loaded ad is kept for an ad unit (any unit when it is null). */
public final class AdStatus {
    public enum State {
        NONE,
        LOADED
    }

    private AdStatus() {
    }

    public static State getStatus(String unit) {
        return AdStore.DefaultImpls.holds(unit) ? State.LOADED : State.NONE;
    }
}
