// Stand-in for the start-up SDK's settings, which is not to be had here: it keeps the timeout.
package sdk.startup.core;

public final class CacheRecord {
    public static final CacheRecord INSTANCE = new CacheRecord();
    public volatile long timeoutMs;

    public void setTimeoutMs(long ms) {
        timeoutMs = ms;
    }
}
