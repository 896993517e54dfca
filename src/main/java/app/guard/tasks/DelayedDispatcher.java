package app.guard.tasks;

import app.analytics.StatsManager;

/**
 * The stats manager's state (0 started, 1 screen on, 3 back online); a change of state, or a
 * dispatch request, writes the uploader's pending events out.
 */
public final class DelayedDispatcher {
    private int state = -1;

    public static DelayedDispatcher create() {
        return new DelayedDispatcher();
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            dispatch(state);
        }
    }

    public void dispatch(int reason) {
        EventUploader uploader = StatsManager.getInstance().getUploader();
        if (uploader != null) {
            uploader.scheduleFlush();
        }
    }
}
