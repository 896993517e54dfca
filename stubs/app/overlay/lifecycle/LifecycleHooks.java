// Stand-in for the overlay SDK's lifecycle hook, which is not to be had here: it hooks nothing.
package app.overlay.lifecycle;

public final class LifecycleHooks {
    public static void onLifecycleEvent() {
    }
}
