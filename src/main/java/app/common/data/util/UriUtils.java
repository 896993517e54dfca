package app.common.data.util;

import android.net.Uri;

import java.io.File;

public final class UriUtils {
    /// The file a file-scheme (or scheme-less) address names; null for any other address.
    public static File toFile(Uri uri) {
        String scheme = uri.getScheme();
        if (uri.getPath() == null || (scheme != null && !"file".equals(scheme))) {
            return null;
        }
        return new File(uri.getPath());
    }
}
