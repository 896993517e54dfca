// Stand-in for the remote config service's sync collector, which is not to be had here: a collector
// runs one sync at a time when an event reaches it, and counts as due again once its interval has
// passed since its last finished sync.
package app.broadcast.channel.collect;

import android.os.SystemClock;

import app.telemetry.ActivityResultLoginHandler;

public abstract class BaseCollector {
    public boolean paused;
    public volatile boolean running;
    public long finishedAt = -1;

    public abstract boolean isEnabled();

    public abstract long getIntervalMs();

    public abstract void execute(Event event);

    public boolean hasData() {
        return finishedAt < 0 || SystemClock.elapsedRealtime() - finishedAt >= getIntervalMs();
    }

    public void onEvent(Event event) {
        if (running) {
            return;
        }
        running = true;
        execute(event);
    }

    public void finish() {
        finishedAt = SystemClock.elapsedRealtime();
    }

    public void reset() {
        finishedAt = -1;
    }

    /** One sync and what set it off. */
    public static class Event {
        public final ActivityResultLoginHandler handler;

        public Event(ActivityResultLoginHandler handler) {
            this.handler = handler;
        }
    }
}
