package app.deeplink;

import android.content.Context;
import android.net.Uri;

/// Opens the app's own links.
public interface LinkHandler {
    boolean open(Context context, String uri, int requestCode, String extra, boolean fromTask);

    Uri buildUri(String path);
}
