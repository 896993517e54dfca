/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Listens for finished update downloads; none are made here. */
package app.download;

import android.content.Context;

public final class DownloadReceiver {
    private DownloadReceiver() {
    }

    public static void register(Context context) {
    }
}
