package app.ui.common.compat;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** A shared file's plain file address, for when the FileProvider is not used. */
public final class FileUriHelper {
    public static Uri getFileUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
