/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. A file path as the media store names it. */
package app.cache.net;

import android.net.Uri;

import java.io.File;

final class PathUtils {
    private PathUtils() {
    }

    static String toMediaPath(String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
