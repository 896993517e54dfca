// Stand-in for the stats SDK's upload, whose server is not to be had here: one batch of events and the network it goes
// out on.
package app.telemetry2;

import java.util.List;

import lib.stats.event.EventRecord;

public final class RequestBatch {
    public final List<EventRecord> events;
    public final int network;

    public RequestBatch(List<EventRecord> events, Object extra, int network, int flags) {
        this.events = events;
        this.network = network;
    }
}
