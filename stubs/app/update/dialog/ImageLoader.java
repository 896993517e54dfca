/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The loader of update banners; nothing is cached here, so there is nothing to clear. */
package app.update.dialog;

import android.content.Context;

public class ImageLoader {
    public void clear(Context context) {
    }
}
