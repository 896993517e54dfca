package ads.settings.remote.units;

import app.config.ConfigStore;

/** Whether the ad loader's settings let an ad unit load: units are on unless switched off there. */
public final class AdUnitStates {
    public enum State {
        NORMAL,
        BLOCKED
    }

    private AdUnitStates() {
    }

    public static State of(String unit) {
        return unit == null || ConfigStore.getInstance(null).isEnabled(unit) ? State.NORMAL : State.BLOCKED;
    }
}
