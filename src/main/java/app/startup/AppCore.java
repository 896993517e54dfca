package app.startup;

/**
 * The app core's step that the splash runs once the user has agreed. What it prepared is not in
 * the tree: the start-up work after the agreement runs through SdkInitializer2 and the
 * application's agreement callback, so nothing is left for it here.
 */
public final class AppCore {
    private AppCore() {
    }

    public static void prepare() {
    }
}
