// Stand-in for the remote config service's key suffix, which is not to be had here: the app's keys
// (app/broadcast/Keys) get none.
package telemetry;

public final class PagedResult {
    public static String getValue() {
        return "";
    }
}
