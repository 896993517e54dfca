package app.ui.wallpaper.app

import android.app.WallpaperManager
import app.cache.page.AppContextHolder

object PermissionRequester {
    /** Whether the device's policy lets this app set the wallpaper. */
    fun isSupported(): Boolean = WallpaperManager.getInstance(AppContextHolder.getContext()).isSetWallpaperAllowed
}
