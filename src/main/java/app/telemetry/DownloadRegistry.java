package app.telemetry;

import java.util.HashMap;
import java.util.Map;

/**
 * The config file fetches under way, by file name.
 */
public final class DownloadRegistry {
    public static final Object lock = new Object();
    public static final DownloadRegistry instance = new DownloadRegistry();
    public final Map<String, DownloadTask> tasks = new HashMap<>();

    public static DownloadRegistry getInstance() {
        return instance;
    }
}
