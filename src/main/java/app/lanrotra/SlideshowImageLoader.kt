package app.lanrotra

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.cache.page.AppContextHolder
import app.wallpaper.picture.LoadResult
import app.wallpaper.picture.PictureLoader
import com.bumptech.glide.Glide
import com.valdeno.wallpaperaccts.R

/** The slideshow wallpaper's pictures: the wallpaper service's first page, loaded one at a time. */
internal object SlideshowImageLoader {
    private const val PAGE_SIZE = 30

    /** What shows before the first picture arrives. */
    fun defaultBitmap(): Bitmap? =
        BitmapFactory.decodeResource(AppContextHolder.getContext().resources, R.drawable.iap_bg)

    /** The addresses of the pictures to show, in the service's order; empty when it cannot be reached. */
    suspend fun loadPages(): List<String> =
        when (val result = PictureLoader.Companion.getInstance().fetchWallpapers(1, PAGE_SIZE)) {
            is LoadResult.Success<*> -> (result.data as List<*>).mapNotNull { (it as? app.wallpaper.picture.PictureWallpaper)?.url?.takeIf(String::isNotEmpty) }
            else -> emptyList()
        }

    /** Loads one picture on the calling thread and hands it on; a failed load hands on nothing. */
    fun load(url: String, consumer: (Bitmap) -> Unit) {
        val bitmap = runCatching {
            Glide.with(AppContextHolder.getContext()).asBitmap().load(url).submit().get()
        }.getOrNull() ?: return
        consumer(bitmap)
    }

    /** The picture scaled to cover [width] by [height], cut to that size about its centre. */
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val factor = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val matrix = Matrix().apply { setScale(factor, factor) }
        val scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val x = ((scaled.width - width) / 2).coerceAtLeast(0)
        val y = ((scaled.height - height) / 2).coerceAtLeast(0)
        return Bitmap.createBitmap(scaled, x, y, minOf(width, scaled.width), minOf(height, scaled.height))
    }
}
