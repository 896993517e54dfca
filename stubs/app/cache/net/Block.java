/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. The address of the downloads provider and the meaning of its status codes. */
package app.cache.net;

import android.content.Context;
import android.net.Uri;

final class Block {
    private Block() {
    }

    static Uri uriFor(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".downloads/my_downloads");
    }

    static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }

    // Waiting to retry, for a network or for Wi-Fi.
    static boolean isFailed(int status) {
        return status >= 194 && status <= 196;
    }

    static boolean isVisibleStatus(int status) {
        return isStatusSuccess(status) || isStatusError(status);
    }
}
