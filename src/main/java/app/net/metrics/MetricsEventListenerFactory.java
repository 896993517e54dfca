package app.net.metrics;

import okhttp3.Call;
import okhttp3.EventListener;

/** Gives each call its own metrics listener, or none when metrics are off. */
public final class MetricsEventListenerFactory implements EventListener.Factory {
    private final boolean enabled;

    public MetricsEventListenerFactory(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public EventListener create(Call call) {
        return enabled ? new MetricsEventListener() : EventListener.NONE;
    }
}
