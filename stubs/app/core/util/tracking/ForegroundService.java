// Stand-in for the keep-alive SDK's foreground service, which is not to be had here: no service
// is kept running.
package app.core.util.tracking;

public final class ForegroundService {
    public static final ForegroundService INSTANCE = new ForegroundService();

    public void start(boolean force) {
    }
}
