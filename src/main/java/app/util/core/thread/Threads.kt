package app.util.core.thread

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.cache.page.AppContextHolder
import app.core.view.util.DensityUtil
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Thread helpers for the picture screens. */
object BaseAdapter {
    private val main = Handler(Looper.getMainLooper())

    fun fixedPool(threads: Int): ExecutorService = Executors.newFixedThreadPool(threads)

    fun runOnMain(block: () -> Unit) {
        main.post(block)
    }
}

/** The screen's width in pixels. */
fun wrapLong(): Int = DensityUtil.getScreenWidth(AppContextHolder.getContext())

/** The file behind a file or media-store uri, or null when it has none. */
fun Uri.toFile(): File? {
    if (scheme == ContentResolver.SCHEME_FILE) return path?.let { File(it) }
    val resolver = AppContextHolder.getContext().contentResolver
    resolver.query(this, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        if (it.moveToFirst() && !it.isNull(0)) return File(it.getString(0))
    }
    return null
}
