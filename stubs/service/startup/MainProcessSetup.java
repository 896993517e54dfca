/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The SDK's start in the main process; there is no engine to start here. */
package service.startup;

import android.app.Application;

public final class MainProcessSetup {
    private MainProcessSetup() {
    }

    public static void init(Application application) {
    }
}
