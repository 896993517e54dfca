/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The SDK's watch on the app's screens; nothing is watched here. */
package service.startup;

import android.app.Application;

public final class AppLifecycle {
    private AppLifecycle() {
    }

    public static void register(Application application) {
    }
}
