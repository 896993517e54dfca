package app.common.data.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import app.cache.page.AppContextHolder;

public final class UriUtils {
    /// The file an address names: a file-scheme (or scheme-less) path, or the file the content
    /// provider records for a content address (the media store's data column); null otherwise.
    public static File toFile(Uri uri) {
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            try (Cursor cursor = AppContextHolder.getContext().getContentResolver()
                    .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                return cursor != null && cursor.moveToFirst() && cursor.getString(0) != null ? new File(cursor.getString(0)) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
        if (uri.getPath() == null || (scheme != null && !"file".equals(scheme))) {
            return null;
        }
        return new File(uri.getPath());
    }
}
