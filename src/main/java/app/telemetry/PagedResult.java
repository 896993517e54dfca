package app.telemetry;

/**
 * One config namespace's row in "m_t": its hashed name and last sync time.
 */
public final class PagedResult {
    public String name;
    public long lastSyncTime;

    public PagedResult(String name, long lastSyncTime) {
        this.name = name;
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * The hashed name of the default namespace, the "" that CacheEntry3 starts with.
     */
    public static String defaultName() {
        return KeyEncoding.Hasher.hash("");
    }
}
