package app.cache.entry.init;

import app.ads.pangle.init.AdLoadCallback;
import app.ads.pangle.init.CacheRecord;

/** The GroMore mediation entries that the app's own binders register. */
public final class AppContext {
    private AppContext() {
    }

    /** The entry that logs its steps when debugging. */
    public static class DebugProbe extends CacheRecord {
    }

    /** The plain entry. */
    public static class PageProbe extends AdLoadCallback {
    }
}
