package app.main.image.files;

import android.os.Environment;

import java.io.File;

import app.cache.page.AppContextHolder;

/** Where a picture being saved to the gallery is written. */
public final class ImageFiles {
    /** A new file path in the pictures folder, or null when the folder cannot be made. */
    public static String createTempPath(String suffix) {
        File dir = AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, System.currentTimeMillis() + suffix).getPath();
    }
}
