// Stand-in for the remote config service's sync collector, which is not to be had here: a sync
// event and whether the sync behind it was forced.
package app.broadcast.channel.collect;

public class BaseCollector {
    public boolean forced;

    public static class Event {
        public BaseCollector handler;
    }
}
