package app.ads.core.status;

/** Whether a loaded ad can still be shown; one that is no longer ready has expired. */
public final class AdStatus {
    public enum State {
        ready,
        expiry
    }

    private AdStatus() {
    }

    public static State of(boolean ready) {
        return ready ? State.ready : State.expiry;
    }
}
