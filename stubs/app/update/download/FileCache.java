/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Downloaded update packages; none are downloaded here. */
package app.update.download;

import android.content.Context;

public class FileCache {
    public void clearUnUsedFiles(Context context) {
    }
}
