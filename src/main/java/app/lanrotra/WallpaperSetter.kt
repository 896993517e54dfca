/*
 * Turns a chosen bitmap into a lock-screen wallpaper, a home-screen wallpaper or both, driven by
 * three callbacks that showSettingDialog registers on a reused WallpaperDialogFragment. The
 * lock-screen path scales the image on an IO thread through updateProcessedBitmap and then writes
 * it with WallpaperManager through setWallpaperBitmap. The home-screen path goes through
 * reportSetWallpaper, which either posts a WallpaperConfigChangeEvent or hands the bitmap to
 * LiveWallpaperService.helper. The "both" path prepares the image and then runs both paths in
 * turn. The prepared bitmap, cached screen size and loading record live in shared fields, so
 * updateProcessedBitmap has to run before setWallpaperBitmap for the written image to match the
 * current one.
 */
package app.lanrotra

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.ui.surface.dialog.WallpaperDialogFragment
import app.ui.wallpaper.cache.CacheRecord
import app.wallpaper.event.WallpaperConfigChangeEvent
import app.ui.wallpaper.app.WallpaperLoadingHelper
import app.ui.wallpaper.app.PermissionRequester
import app.util3.SystemUtils
import app.util3.ToastUtils2 as ToastUtils
import app.ui.stat.collector.BaseCollector
import zalnoTix.LanroTraSettingsActivity
import zalnoTix.LiveWallpaperService
import app.ai.wallpaper.LanroTraHelper
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperSetter {
    /**
     * Result of the last scaling step; setWallpaperBitmap writes this field rather than its
     * argument, so updateProcessedBitmap or centerCropToScreen must fill it first.
     */
    private var processedBitmap: Bitmap? = null
    /**
     * Loading indicator shared by every coroutine here; each one sets it back to null after
     * dismissing it, so the next operation builds a fresh CacheRecord.
     */
    private var loadingDialog: CacheRecord? = null
    /**
     * Kept so later calls to showSettingDialog reuse the same fragment and only re-register its
     * callbacks.
     */
    private var settingDialog: WallpaperDialogFragment? = null
    /**
     * Passed as the visible-crop hint to WallpaperManager.setBitmap; both scaling methods reset it
     * to null and nothing here assigns a rectangle, so the whole bitmap is used.
     */
    private var visibleCrop: Rect? = null
    /**
     * Real display size, read once by getScreenSize and then reused by both scaling methods.
     */
    private var screenSize: Point? = null
    private val scope: CoroutineScope? = MainScope()

    /**
     * Outside HarmonyOS returns the bitmap untouched; otherwise scales it so it covers a target of
     * the wallpaper manager's desired minimum size, centred, with any overflow clipped by the
     * canvas. For platform versions 1.0.0 and 2.0.0 the scale is taken from the real screen size
     * instead of the desired size, but the result is still centred within the desired size.
     */
    private fun fitBitmapToScreen(context: Context, bitmap: Bitmap?): Bitmap? {
        if (!SystemUtils.isHarmonyOs()) {
            return bitmap
        }
        visibleCrop = null
        if (bitmap == null) {
            return bitmap
        }
        val wallpaperManager = WallpaperManager.getInstance(context)
        val target = Bitmap.createBitmap(
            wallpaperManager.desiredMinimumWidth,
            wallpaperManager.desiredMinimumHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(target)
        val crop = Rect(0, 0, bitmap.width, bitmap.height)
        val currentVersion = SystemUtils.getPlatformVersion()
        if ("2.0.0" == currentVersion || "1.0.0" == currentVersion) {
            val currentSize = screenSize ?: getScreenSize(context).also { screenSize = it }
            // Cover scale against the screen: for a 1080x2340 screen and a 1080x1920 bitmap,
            // max(1.0, 1.21875) gives a 1316.25x2340 rect, which dx and dy then centre in the
            // desired size, going negative when the rect is larger.
            val scale = maxOf(
                currentSize.x * 1.0f / bitmap.width,
                currentSize.y * 1.0f / bitmap.height
            )
            val scaledRect = RectF(
                0f,
                0f,
                bitmap.width * scale,
                bitmap.height * scale
            )
            val offsetX = wallpaperManager.desiredMinimumWidth - bitmap.width * scale
            val dx = offsetX / 2
            val dy =
                (wallpaperManager.desiredMinimumHeight - bitmap.height * scale) / 2
            scaledRect.offset(dx, dy)
            canvas.drawBitmap(bitmap, crop, scaledRect, null)
        } else {
            val widthScale = wallpaperManager.desiredMinimumWidth * 1.0f / bitmap.width
            val heightScale = wallpaperManager.desiredMinimumHeight * 1.0f / bitmap.height
            // Comparing aspect ratios picks the axis that fills the target: with a desired
            // 2160x1920 (ratio 1.125) and a 1080x1920 bitmap (0.5625), widthScale is 2, the rect
            // is 2160x3840, and it is shifted up by 960 so the middle band shows.
            if (wallpaperManager.desiredMinimumWidth * 1.0f / wallpaperManager.desiredMinimumHeight >
                bitmap.width * 1.0f / bitmap.height
            ) {
                val scaledRect = RectF(
                    0f,
                    0f,
                    bitmap.width * widthScale,
                    bitmap.height * widthScale
                )
                scaledRect.offset(0f, (wallpaperManager.desiredMinimumHeight - bitmap.height * widthScale) / 2)
                canvas.drawBitmap(bitmap, crop, scaledRect, null)
            } else {
                val scaledRect = RectF(
                    0f,
                    0f,
                    bitmap.width * heightScale,
                    bitmap.height * heightScale
                )
                scaledRect.offset((wallpaperManager.desiredMinimumWidth - bitmap.width * heightScale) / 2, 0f)
                canvas.drawBitmap(bitmap, crop, scaledRect, null)
            }
        }
        return target
    }

    /**
     * getRealSize gives the full display size, including system bar areas, not just the app
     * window.
     */
    private fun getScreenSize(context: Context): Point {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getRealSize(size)
        return size
    }

    /**
     * Produces a bitmap of exactly the screen size by scaling so both screen sides are covered and
     * drawing it centred, letting overflow fall outside the canvas. Example: a 1080x2340 screen
     * and a 2000x2000 bitmap give scale max(0.54, 1.17) = 1.17, a 2340x2340 copy drawn at x = 540
     * - 1170 = -630, so 630 px are cut from each side.
     */
    private fun centerCropToScreen(context: Context, bitmap: Bitmap?): Bitmap? {
        visibleCrop = null
        if (bitmap == null) {
            return bitmap
        }
        val size = screenSize ?: getScreenSize(context).also { screenSize = it }
        val scale = maxOf(size.x * 1.0f / bitmap.width, size.y * 1.0f / bitmap.height)
        // An exact scale of 1 skips the matrix copy and draws the original bitmap.
        val scaledBitmap = if (scale == 1.0f) {
            bitmap
        } else {
            val matrix = Matrix().apply {
                setScale(scale, scale)
            }
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val output = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
        Canvas(output).drawBitmap(
            scaledBitmap,
            size.x / 2.0f - scaledBitmap.width / 2.0f,
            size.y / 2.0f - scaledBitmap.height / 2.0f,
            null
        )
        return output
    }

    /**
     * Handles the home-screen side: always sends the tracking event, then branches on
     * LanroTraHelper.isActive().
     */
    fun reportSetWallpaper(context: Context, bitmap: Bitmap?) {
        BaseCollector.track(
            "cl_setbg",
            position = "desktop"
        )
        // When active, the bitmap is not written here; it is posted as an event, and the loading
        // record is shown for a fixed second before the success toast.
        if (LanroTraHelper.isActive()) {
            LanroTraSettingsActivity.launcher.disableSubscribe()
            EventBus.getDefault().post(
                WallpaperConfigChangeEvent(
                    bitmap, false, false
                )
            )
            scope?.launch {
                val record = loadingDialog ?: CacheRecord(context).also {
                    loadingDialog = it
                }
                record.show(R.string.loading_set_wallpaper)
                WallpaperLoadingHelper.showLoading(record)
                delay(1000L)
                WallpaperLoadingHelper.dismissLoading(loadingDialog)
                loadingDialog = null
                ToastUtils.showToast(context, R.string.set_succ)
            }
        } else {
            LiveWallpaperService.helper.setLiveWallpaper(context, bitmap)
        }
    }

    /**
     * Writes to the lock screen only (FLAG_LOCK). Returns false below API 24, where the flagged
     * setBitmap overload does not exist, and on any exception.
     */
    private fun setWallpaperBitmap(context: Context, bitmap: Bitmap?): Boolean {
        try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            // If PermissionRequester.isSupported() is false or bitmap is null, processedBitmap
            // keeps what updateProcessedBitmap stored, which is why callers run that first.
            if (PermissionRequester.isSupported() && bitmap != null) {
                processedBitmap = centerCropToScreen(context, bitmap)
            }
            return if (Build.VERSION.SDK_INT >= 24) {
                // The returned id is ignored; reaching the next line without an exception counts
                // as success. The third argument true allows the wallpaper to be backed up.
                wallpaperManager.setBitmap(
                    processedBitmap,
                    visibleCrop,
                    true,
                    WallpaperManager.FLAG_LOCK
                )
                true
            } else {
                false
            }
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * Runs the home-screen step and then the lock-screen step, ignoring the lock-screen result;
     * only the "both" callback calls it.
     */
    private fun applyWallpaper(context: Context, bitmap: Bitmap?) {
        reportSetWallpaper(context, bitmap)
        setWallpaperBitmap(context, bitmap)
    }

    /**
     * Does nothing unless context is a FragmentActivity and bitmap is non-null. Callbacks are set
     * again on every call, so a reused dialog acts on the latest bitmap, context and flags. Only
     * isLandscape == true selects the detail-page events, so null behaves like false.
     */
    fun showSettingDialog(
        context: Context,
        bitmap: Bitmap?,
        fromPos: String? = null,
        isLandscape: Boolean? = false, onDialogResult:( (Int) -> Unit)? = null,
    ) {
        val activity = context as? FragmentActivity ?: return
        if (bitmap == null) {
            return
        }
        val dialog = settingDialog ?: WallpaperDialogFragment().apply {
            settingDialog = this
        }
        dialog.apply {
            setLockCallback {
                if (isLandscape == true) {
                    BaseCollector.track(
                        "wallpaper_static_detail_page",
                        action = "set_lockscreen",
                        from = fromPos
                    )
                } else {
                    BaseCollector.track(
                        "cl_setbg",
                        position = "locksreen"
                    )
                }
                scope?.launch {
                    val record = loadingDialog ?: CacheRecord(context).also {
                        loadingDialog = it
                    }
                    record.show(R.string.loading_set_wallpaper)
                    WallpaperLoadingHelper.showLoading(record)
                    // updateProcessedBitmap must finish before setWallpaperBitmap reads
                    // processedBitmap; the block's Boolean decides whether the success toast
                    // appears, and failure shows no message.
                    val success = withContext(Dispatchers.IO) {
                        updateProcessedBitmap(context, bitmap)
                        setWallpaperBitmap(context, bitmap)
                    }
                    WallpaperLoadingHelper.dismissLoading(loadingDialog)
                    loadingDialog = null
                    if (success) {
                        ToastUtils.showToast(context, R.string.set_succ)
                    }
                }
            }
            // The home-screen choice calls reportSetWallpaper directly, with no loading record of
            // its own beyond the one reportSetWallpaper may show.
            setWallpaperCallback {
                reportSetWallpaper(context, bitmap)
                if (isLandscape == true) {
                    BaseCollector.track(
                        "wallpaper_static_detail_page",
                        action = "set_desk_top",
                        from = fromPos
                    )
                }
            }
            setBothCallback {
                if (isLandscape == true) {
                    BaseCollector.track(
                        "wallpaper_static_detail_page",
                        action = "set_both",
                        from = fromPos
                    )
                } else {
                    BaseCollector.track(
                        "cl_setbg",
                        position = "both"
                    )
                }
                scope?.launch {
                    val record = loadingDialog ?: CacheRecord(context).also {
                        loadingDialog = it
                    }
                    record.show(R.string.loading_set_wallpaper)
                    WallpaperLoadingHelper.showLoading(record)
                    // Only the scaling runs on IO; applyWallpaper then runs back on the main
                    // dispatcher, so this path's WallpaperManager write happens on the main
                    // thread.
                    withContext(Dispatchers.IO) {
                        updateProcessedBitmap(context, bitmap)
                    }
                    applyWallpaper(context, bitmap)
                    WallpaperLoadingHelper.dismissLoading(loadingDialog)
                    loadingDialog = null
                }
            }
        }.show(activity.supportFragmentManager, "wallpaperSetting")
    }

    /**
     * A null bitmap re-scales the previously stored processedBitmap instead, and any exception
     * leaves processedBitmap unchanged. Outside HarmonyOS, fitBitmapToScreen returns its input, so
     * processedBitmap becomes that bitmap itself.
     */
    private fun updateProcessedBitmap(context: Context, bitmap: Bitmap?) {
        try {
            processedBitmap = if (bitmap == null) {
                fitBitmapToScreen(context, processedBitmap)
            } else {
                fitBitmapToScreen(context, bitmap)
            }
        } catch (_: Exception) {
        }
    }
}
