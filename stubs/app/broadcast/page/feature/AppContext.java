// Stand-in for the remote config service's state, which is not to be had here: it is on once the
// app is set up, its active settings are the app key the app handed in, and the counts of reads
// that ConfigCache hands in are added up and kept; nothing is sent.
package app.broadcast.page.feature;

import app.broadcast.AppContext.Registry;
import app.broadcast.page.ActiveConfig;
import app.cache.page.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public final Map<String, Integer> counts = new HashMap<>();
    public final Map<String, Integer> timings = new HashMap<>();

    public boolean isEnabled() {
        return AppContextHolder.isEnabled();
    }

    public ActiveConfig getCurrent() {
        return Registry.provider == null ? null : new ActiveConfig(Registry.provider.getKey());
    }

    public synchronized void reportCounts(HashMap<String, Integer> batch) {
        add(counts, batch);
    }

    public synchronized void reportTimings(HashMap<String, Integer> batch) {
        add(timings, batch);
    }

    private static void add(Map<String, Integer> into, Map<String, Integer> batch) {
        for (Map.Entry<String, Integer> entry : batch.entrySet()) {
            Integer old = into.get(entry.getKey());
            into.put(entry.getKey(), (old == null ? 0 : old) + entry.getValue());
        }
    }
}
