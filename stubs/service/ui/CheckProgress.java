/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The progress shown while a manual check runs. */
package service.ui;

import android.content.Context;

public final class CheckProgress {
    private CheckProgress() {
    }

    public static void start(Context context) {
    }

    public static void finish(Context context, Object result) {
    }
}
