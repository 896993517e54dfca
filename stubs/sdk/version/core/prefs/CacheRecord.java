// Stand-in for the stats SDK's install report marker, which is not to be had here: no report is pending.
package sdk.version.core.prefs;

public final class CacheRecord {
    public static boolean isPending() {
        return false;
    }
}
