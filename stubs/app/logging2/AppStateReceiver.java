// Stand-in for the app's hot-fix glue around the hot-fix service, which is not to be had here: no patch request is fetched, so nothing is checked or applied.
package app.logging2;

public final class AppStateReceiver {
    public static void init() {
    }
}
