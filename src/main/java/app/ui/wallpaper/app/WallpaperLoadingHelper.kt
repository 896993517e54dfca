package app.ui.wallpaper.app

import app.ui.wallpaper.cache.CacheRecord

/** Shows and hides the loading dialog while a wallpaper is being set. */
object WallpaperLoadingHelper {
    fun showLoading(record: CacheRecord) {
        if (!record.isShowing) record.show()
    }

    fun dismissLoading(record: CacheRecord?) {
        if (record?.isShowing == true) record.dismiss()
    }
}
