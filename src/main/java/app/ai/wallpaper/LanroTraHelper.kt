package app.ai.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import app.cache.page.AppContextHolder
import app.common.util.WallpaperStateChecker

/** The slideshow wallpaper's state on the device. */
object LanroTraHelper {
    /** Whether the slideshow is the wallpaper the system shows. */
    fun isActive(): Boolean = WallpaperStateChecker.writeValue(AppContextHolder.getContext())

    /** The wallpaper shown now, to preview the slideshow over; null when it cannot be read. */
    fun getBitmap(): Bitmap? = runCatching {
        WallpaperManager.getInstance(AppContextHolder.getContext()).drawable?.toBitmap()
    }.getOrNull()
}
