package app.ui.launch;

import android.content.Context;

import app.launch.gate.LaunchManager;

/** Whether the app's deferred start-up tasks (LaunchManager) have all run. */
public final class StartupChecker {
    public static final StartupChecker INSTANCE = new StartupChecker();

    private StartupChecker() {
    }

    public final boolean isReady(Context context) {
        return LaunchManager.finished.get();
    }
}
