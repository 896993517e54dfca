/*
 * Applies a bitmap as the device wallpaper through WallpaperManager: to the lock screen, to the
 * home screen, or through the single-argument call. On API 24 and later the first two pass a
 * screen flag, a null crop hint so the whole image is used, and allowBackup true. Below 24 they
 * fall back to setBitmap(image). Those two return true or rethrow any failure unchecked, while
 * trySetWallpaper reports an Exception as false.
 */
package app.wallpaper.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSetter {
    /**
     * A shared instance; the class has no other fields, so every call through it sees the same
     * behaviour.
     */
    public static final WallpaperSetter instance = new WallpaperSetter();

    public final boolean setLockWallpaper(Context context, Bitmap image) {
        try {
            Intrinsics.checkNotNullParameter(context, StringLookup.lookupString(""));
            Intrinsics.checkNotNullParameter(image, StringLookup.lookupString(""));
            // Passing the application context ties the manager to the app rather than to the
            // caller's component.
            WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
            if (Build.VERSION.SDK_INT >= 24) {
                // 2 is WallpaperManager.FLAG_LOCK: lock screen only
                manager.setBitmap(image, null, true, 2);
            } else {
                // Below API 24 there is no lock-screen flag, so this sets the one system
                // wallpaper, not the lock screen alone.
                manager.setBitmap(image);
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /// The home screen only.
    public final boolean setWallpaper(Context context, Bitmap image) {
        // Unlike the other two methods, this one runs no null checks, so a null context fails in
        // getApplicationContext and that NullPointerException is rethrown.
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
            if (Build.VERSION.SDK_INT >= 24) {
                manager.setBitmap(image, null, true, WallpaperManager.FLAG_SYSTEM);
            } else {
                manager.setBitmap(image);
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final boolean trySetWallpaper(Context context, Bitmap image) {
        Intrinsics.checkNotNullParameter(context, StringLookup.lookupString(""));
        Intrinsics.checkNotNullParameter(image, StringLookup.lookupString(""));
        WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
        try {
            // There is no version branch here: the same single-argument call runs on every API
            // level.
            manager.setBitmap(image);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
