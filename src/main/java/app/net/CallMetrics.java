/*
 * Holds what is measured about one HTTP call, as plain mutable fields that listeners fill in and
 * others read. A call keeps its overall outcome (URL, proxy, cache use, exception, duration,
 * status code) and a list of attempts. Each attempt has its own connection timings and exchange
 * timings.
 */
package app.net;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/// What one HTTP call took: its address, tries and their connection and exchange timings.
public final class CallMetrics {
    public long callId;
    public HttpUrl url;
    public HttpUrl proxyUrl;
    public boolean cached;
    public Exception exception;
    /**
     * The lists are final and start empty, so code adds to them instead of replacing them.
     */
    public final List<Attempt> attempts = new ArrayList<>();
    public long duration;
    public int responseCode;

    public static final class Attempt {
        public byte status;
        public long elapsed;
        public final List<ConnectionTimings> connections = new ArrayList<>();
        public final List<Timings> timings = new ArrayList<>();
    }

    public static final class ConnectionTimings {
        public long secureDuration;
        public long connectDuration;
        public InetSocketAddress address;
    }

    public static final class Timings {
        public long requestStart;
        public long responseStart;
        public long totalDuration;
        public long waitDuration;
        public long responseEnd;
        public long sendDuration;
    }
}
