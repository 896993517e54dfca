// Stand-in for the app shell SDK's start-up, which is not to be had here: it starts nothing.
package app.shell.core;

import android.app.Application;

public final class Launcher {
    public static void start(Application application) {
    }
}
