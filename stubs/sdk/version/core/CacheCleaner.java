// Stand-in for the stats SDK's master switch, which is not to be had here: statistics are on.
package sdk.version.core;

public final class CacheCleaner {
    public static final Toggle toggle = new Toggle();

    public static final class Toggle {
        public boolean isOn() {
            return true;
        }
    }

    /** Starts a new statistics session. */
    public static void reset() {
    }
}
