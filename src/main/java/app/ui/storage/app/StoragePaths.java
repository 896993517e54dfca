package app.ui.storage.app;

import android.content.Context;

import java.io.File;

/** The app's own storage folder: its external files folder, else its internal one. */
public final class StoragePaths {
    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    /** The app's cache folder. */
    public static String cacheDirPath(Context context) {
        return context.getCacheDir().getPath();
    }
}
