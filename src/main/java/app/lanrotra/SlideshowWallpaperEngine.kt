/*
 * Runs a live-wallpaper slideshow that cycles page images on a timer and paints each one scaled to
 * the canvas. Surface creation registers for config events and calls startSlideshow. That method
 * reads the subscription setting, loads the page list on the IO dispatcher, then schedules a Timer
 * whose ticks load a page and call drawFrame. Config events cancel the timer and either adopt a
 * pushed bitmap or restart. The index is persisted under key_loop_last_index so sequential order
 * resumes where it stopped.
 */
package app.lanrotra

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.view.SurfaceHolder
import app.cache.page.AppContextHolder
import app.common.util.WallpaperStateChecker
import app.core.helper.GsonProvider
import app.common.util.prefs.Block
import app.util.prefs.PrefsHelper
import app.ui.surface.base.SurfaceHolderCallback
import app.wallpaper.event.WallpaperConfigChangeEvent
import wallpaper.splash.config.AdConfigParam
import zalnoTix.LiveWallpaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

/**
 * 幻灯片壁纸：按订阅设置的间隔轮播页面图片
 */
internal class SlideshowWallpaperEngine(holder: SurfaceHolder) : SurfaceHolderCallback(holder) {

	/** 轮播任务 */
	private var slideTimer: Timer? = null

	/** 页面列表 */
	private var pages: List<String>? = null

	/** 当前索引 */
	private var pageIndex = 0

	/** 上次保存的索引 */
	private var lastIndex: Int = 0

	/** 缓存的位图 */
	private var bitmap: Bitmap? = null

	/** 缓存的缩放位图 */
	private var scaledBitmap: Bitmap? = null

	/** 是否需要重新缩放 */
	private var scaleDirty = true

	/** 协程作用域 */
	private var mScope = MainScope()

	/** 缓存的 Rect 对象，避免每次分配 */
	private val srcRect = Rect()
	private val dstRect = Rect()

	/** 缓存的 Paint 对象 */
	private val paint = Paint()

	/** 事件总线订阅 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun updateWallpaperConfig(e: WallpaperConfigChangeEvent) {
		// The old timer is stopped before any restart so two timers never advance the same index.
		slideTimer?.cancel()
		// 重置索引
		if (e.isContentUpdate || e.isSwitchLoopStatus) {
			pageIndex = 0
			lastIndex = 0
			// Zeroing the stored copy too makes startSlideshow's read of key_loop_last_index begin
			// at the first page.
			PrefsHelper.putLong("lanrotra", AppContextHolder.getContext(), "key_loop_last_index", 0)
		}
		// A pushed bitmap is shown on the next drawFrame, and the timer stays cancelled in this
		// branch.
		if (e.bitmap != null) {
			bitmap = e.bitmap
			scaleDirty = true
		} else {
			startSlideshow()
		}
	}

	override fun onSurfaceCreated(holder: SurfaceHolder) {
		// 订阅事件
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
		slideTimer?.cancel()
		startSlideshow()
	}

	/** 启动幻灯片 */
	private fun startSlideshow() {
		mScope.launch {
			// Fallback order is the existing bitmap, then the service preview, then the loader
			// default.
			if (bitmap == null) {
				bitmap = LiveWallpaperService.previewBitmap
			}
			if (bitmap == null) {
				bitmap = SlideshowImageLoader.defaultBitmap()
			}
			val settingJson: String? = Block.getInstance().getString("subscribeSettingKey")
			// Gson returns null for a null string, so a missing setting ends the launch with no
			// timer.
			val setting = GsonProvider.getGson().fromJson(settingJson, AdConfigParam::class.java) ?: return@launch
			if (!setting.isEnabled) return@launch
			// IO 线程加载页面
			withContext(Dispatchers.IO) {
				pages = SlideshowImageLoader.loadPages()
			}
			if (pages.isNullOrEmpty()) return@launch
			// A secondId of 2 selects shuffled order; other values play in sequence from the saved
			// index.
			val isRandom = setting.secondId == 2L
			val interval = setting.firstId
			lastIndex = PrefsHelper.getLong("lanrotra", AppContextHolder.getContext(), "key_loop_last_index", 0).toInt()
			if (isRandom) {
				// Shuffling leaves pageIndex as it was, so play starts from the current index in
				// the new order.
				pages = pages!!.shuffled()
			} else {
				pageIndex = lastIndex
			}
			// 启动定时器
			slideTimer = Timer()
			// The period is firstId milliseconds with zero delay, so the first page loads at once.
			slideTimer!!.scheduleAtFixedRate(object : TimerTask() {
				override fun run() {
					if (!WallpaperStateChecker.writeValue(AppContextHolder.getContext())) return
					if (!WallpaperStateChecker.unwrap(AppContextHolder.getContext())) return
					try {
						// Wraps after the last page, so with 3 pages a pageIndex of 3 resets to 0.
						if (pageIndex >= pages!!.size) {
							pageIndex = 0
						}
						pages!![pageIndex].apply {
							SlideshowImageLoader.load(this) {
								bitmap = it
								scaleDirty = true
								drawFrame()
							}
						}
						// The index advances as soon as the load starts, not when its callback
						// runs.
						pageIndex++
					} catch (e: Exception) {}
				}
			}, 0, interval)
		}
	}

	/** 绘制一帧 */
	private fun drawFrame() {
		val surfaceHolder = holder
		val surface = surfaceHolder.surface ?: return
		if (!surface.isValid) return
		val canvas = surfaceHolder.lockCanvas() ?: return
		// 绘制背景
		val bmp = bitmap
		// A null or recycled bitmap still posts the locked canvas, since each lockCanvas needs a
		// matching unlock.
		if (bmp != null && !bmp.isRecycled) {
			// 缓存目标 Rect
			dstRect.set(0, 0, canvas.width, canvas.height)
			// runCatching lets a scaling or drawing failure still reach unlockCanvasAndPost.
			runCatching {
				// 只在需要时重新缩放
				if (scaleDirty) {
					scaledBitmap = SlideshowImageLoader.scale(bitmap!!, canvas.width, canvas.height)
					scaleDirty = false
				}
				val scaled = scaledBitmap
				if (scaled != null) {
					// 缓存源 Rect
					srcRect.set(0, 0, scaled.width, scaled.height)
					// 直接绘制缓存对象
					canvas.drawBitmap(scaled, srcRect, dstRect, paint)
				}
			}
			surfaceHolder.unlockCanvasAndPost(canvas)
			return
		}
		// 推送到 Surface
		surfaceHolder.unlockCanvasAndPost(canvas)
	}

	override fun onDestroy() {
		super.onDestroy()
		mScope.cancel()
		slideTimer?.cancel()
		// Stores the next index to play, which sequential mode reads back as its start.
		PrefsHelper.putLong("lanrotra", AppContextHolder.getContext(), "key_loop_last_index", pageIndex.toLong())
		// 反订阅事件
		EventBus.getDefault().unregister(this)
	}

	override fun onSurfaceChanged(holder: SurfaceHolder) {}

	override fun onSurfaceDestroyed(holder: SurfaceHolder) {}

	override fun onVisibilityChanged(visible: Boolean) {
		// 变为可见时触发一次渲染刷新
		if (visible) {
			// Repaints the cached bitmap without advancing the slideshow.
			redraw()
		}
	}

	override fun redraw() {
		drawFrame()
	}
}
