package app.common.util

import android.app.WallpaperManager
import android.content.Context
import android.os.PowerManager

/** What the slideshow wallpaper checks before it turns to the next picture. */
object WallpaperStateChecker {
    /** Whether the app's live wallpaper is the one the system shows. */
    @JvmStatic
    fun writeValue(context: Context): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.packageName == context.packageName

    /** Whether the screen is on. */
    @JvmStatic
    fun unwrap(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
