package app.core.init;

import android.app.Application;

/**
 * The first step of the app's onCreate. What it set up is not in the tree: the app's context and
 * start-up are set up by the application's own steps that follow it.
 */
public final class BundleLoginHandler {
    public static final BundleLoginHandler INSTANCE = new BundleLoginHandler();

    private BundleLoginHandler() {
    }

    public void init(Application application) {
    }
}
