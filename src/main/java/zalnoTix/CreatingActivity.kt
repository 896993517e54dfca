/*
 * Shows a full-screen waiting screen while an image is generated or an existing job is polled,
 * then opens the preview screen or reports the error. The companion packs the request into Intent
 * extras, and onCreate reads them back, blurs the shared static bitmap into the window background
 * and calls startCreate, which either starts generation through GenerateViewModel or polls by id.
 * LiveData observers registered in readExtras send results to onCreateResult and failures to
 * onError. Both of these update the passed work list, post an EventBus refresh and finish. A
 * simulated progress counter and the toolbar fade-in are timed from viewModel.retryDelay, and
 * handleBackPress shows a wait toast until the toolbar has appeared.
 */
package zalnoTix

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable
import app.ai.model.AiHistoryRecord
import app.ai.model.AiParams
import app.ai.model.WallpaperItem as Block
import app.ai.model.SearchKeyword
import app.ai.model.TextBundle
import app.ai.base.status.WorkStatus
import app.ai.generate.GenerateViewModel
import app.ui.activity.BaseToolbarActivity
import app.ui.util3.CacheRecord
import app.ai.util.GenerateCache
import app.util3.ToastUtils2
import app.ai.widget.TipTyper
import app.ai.api.AdDismissListener.GeneratedImage as CreateResult
import app.net.api.ApiException
import app.util3.ToastUtils
import app.ai.account.UserAccount as UserState
import app.launch.Launcher as VipLauncher
import app.ai.analytics.event.BaseScope
import app.ai.config.flag.AppFlag
import app.ai.event.ActionMessage
import app.aiconfig.CoupletsInfo
import org.greenrobot.eventbus.EventBus

class CreatingActivity : BaseToolbarActivity() {


    /**
     * The shared bitmap must be set by the caller before launching, because onCreate finishes at
     * once when it is null. onDestroy clears it, so every launch needs a fresh one.
     */
    companion object Launcher {
        var bitmap: Bitmap? = null
        /**
         * Maps type to a source label (for example 2 gives "PhotoCreate" and 7 gives ""), writes
         * the request into extras, starts the screen with the open transition and always returns
         * true.
         */
        fun startActivity(
            activity: Activity,
            type: Int,
            arg1: AiParams?,
            id: String? = null,
            arg2: Block? = null,
            keyWord: String? = null,
            arg3: CoupletsInfo? = null,
            formSource: TextBundle? = null,
            works: List<AiHistoryRecord>? = null,
            currentPosition: Int? = null            // 当前作品在列表中的位置
        ): Boolean {
            AppFlag.set(true)
            val source = when (type) {
                0 -> "TextCreate"
                1 -> "EmojiCreate"
                2 -> "PhotoCreate"
                3 -> "CoupletsCreate"
                else -> ""
            }
            val intent = Intent(activity, CreatingActivity::class.java)
            intent.putExtra("extra_type", type)
            intent.putExtra("extra_id", id)
            intent.putExtra("extra_arg1", arg1)
            intent.putExtra("extra_arg2", arg2)
            intent.putExtra("extra_arg3", arg3)
            intent.putExtra("extra_key_word", keyWord)
            // The label is set on the caller's own TextBundle before it is serialized, so the
            // caller's instance changes too.
            formSource?.let {
                it.label = source
            }
            intent.putExtra("form_source", formSource)
            // A list that is not Serializable is stored as null, and onCreateResult then treats
            // the result as a new single work.
            intent.putExtra("works", works as? Serializable)
            intent.putExtra("currentPosition", currentPosition)

            activity.startActivity(intent)

            activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
            return true
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
    }

    private var formSource: TextBundle? = null
    private var works: List<AiHistoryRecord>? = null
    private var currentPosition: Int = -1
    private lateinit var viewModel: GenerateViewModel
    private var keyWord: String? = null
    /**
     * Request 1001 comes from the paywall launched in startCreate. An OK result with trial set
     * does nothing and keeps the screen waiting. With needPaid set, generation starts again with
     * isAuth true. Any other case finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                val needPaid = data?.getBooleanExtra("extra_arg1", false) ?: false
                val trial = data?.getBooleanExtra("extra_arg2", false) ?: false
                if (!trial) {
                    if (needPaid) {
                        startCreate(true)
                    } else {
                        finish()
                    }
                }

            } else {
                finish()
            }

        }
    }

    /**
     * Order matters here. formSource must be read before bindViews, which copies it into
     * viewModel.result. bindViews must run before readExtras, which uses the views and the view
     * model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传递的参数
        formSource = intent.getSerializableExtra("form_source") as? TextBundle
        works = intent.getSerializableExtra("works") as? MutableList<AiHistoryRecord>
        currentPosition = intent.getIntExtra("currentPosition", -1)
        bindViews()
        readExtras()
        if (bitmap == null) {
            finish()
            return
        }
        // The blur runs on Dispatchers.Default and the background is applied back on the main
        // thread. Cancelling mainScope in onDestroy drops the update if the screen is already
        // gone.
        mainScope.launch {
            // 耗时操作（切换到子线程）
            val result = withContext(Dispatchers.Default) {
                val blurred = CacheRecord.blur(this@CreatingActivity, bitmap, 25, false)
                // Drawing the mask color through a Canvas needs the blurred bitmap to be mutable.
                val canvas = Canvas(blurred)
                canvas.drawColor(resources.getColor(R.color.mask_layer_color))
                blurred
            }
            // 主线程更新 UI
            window?.setBackgroundDrawable(
                BitmapDrawable(resources, result)
            )
        }
        // Passing true skips the paid-user check in startCreate for this first request.
        startCreate(true)

    }

    private var extraType = -1
    private var extraId: String? = null
    private var extraArg1: AiParams? = null
    private var extraArg2: Block? = null
    private var extraArg3: CoupletsInfo? = null
    private var handler = Handler(Looper.getMainLooper())
    private val mainScope = MainScope()
    /**
     * A missing type defaults to 0, and each argument extra is kept only if it has the expected
     * class. The screen needs either params or a job id; without both it finishes.
     */
    private fun readExtras() {
        extraType = intent.getIntExtra("extra_type", 0)
        extraId = intent.getStringExtra("extra_id")
        keyWord = intent.getStringExtra("extra_key_word")
        val obj1 = intent.getSerializableExtra("extra_arg1")
        if (obj1 is AiParams) {
            extraArg1 = obj1
        }
        val obj2 = intent.getSerializableExtra("extra_arg2")
        if (obj2 is Block) {
            extraArg2 = obj2
        }
        val obj3 = intent.getSerializableExtra("extra_arg3")
        if (obj3 is CoupletsInfo) {
            extraArg3 = obj3
        }

        setupLottieAndTip()

        if (extraArg1 == null && extraId == null) {
            finish()
            return
        }
        // The progress animation starts 1000 ms later. onDestroy removes it if the screen closes
        // first.
        handler.postDelayed(startProgressRunnable, 1000)

        // The observers are bound to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.shuffleKeywords().observe(this) {
            showTips(it)
        }
        viewModel.createResult.observe(this) {
            onCreateResult(it)
        }
        viewModel.error.observe(this) { error ->
            onError(error)
        }
        setupToolbarAnimation()
    }

    private var toolbarAnimator: ObjectAnimator? = null
    private var toolbarReady = false
    /**
     * The toolbar stays hidden until retryDelay + 2000 ms. With a retryDelay of 5000 it fades in
     * after 7000 ms, while the progress counter runs until about 9000 ms (1000 ms delay plus 5000
     * + 3000 ms).
     */
    private fun setupToolbarAnimation() {
        val toolbar = toolbar ?: return
        toolbar.visibility = View.GONE

        handler.postDelayed({ showToolbar(toolbar) }, viewModel.retryDelay + 2000)

    }

    /**
     * toolbarReady is set before the fade so that back navigation is allowed as soon as the fade
     * begins.
     */
    private fun showToolbar(toolbar: Toolbar) {
        toolbarReady = true
        toolbar.alpha = 0f
        toolbar.visibility = View.VISIBLE
        toolbarAnimator = ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f, 1f)
        toolbarAnimator?.duration = 500
        toolbarAnimator?.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_creating
    }


    private lateinit var creatingProgressView: TextView
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var tipView: AnimatedTextSwitcher
    /**
     * All eight radius values (an x and y pair for each corner) are 16dp. With a null inset, the
     * shape is a plain filled rounded rectangle behind the tip text. The Lottie animation loops
     * forever from assets, and its images folder must match the paths in data.json.
     */
    private fun setupLottieAndTip() {
        val r16 = ToastUtils.dp2px(this@CreatingActivity, 16f).toFloat()
        val radius = floatArrayOf(r16, r16, r16, r16, r16, r16, r16, r16)
        val roundRectShape = RoundRectShape(radius, null, radius)
        val drawable = ShapeDrawable(roundRectShape)
        drawable.paint.isAntiAlias = true
        drawable.paint.style = Paint.Style.FILL
        val textColor = ContextCompat.getColor(this@CreatingActivity, R.color.color_000000)
        val color = ContextCompat.getColor(this@CreatingActivity, R.color.creating_bg_color)
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationView.repeatMode = LottieDrawable.RESTART
        lottieAnimationView.imageAssetsFolder = "lottie/creating/images"
        lottieAnimationView.setAnimation("lottie/creating/data.json")
        drawable.paint.color = color
        tipView.setTextColor(textColor)
        tipView.background = drawable
    }

    private fun bindViews() {
        creatingProgressView = findViewById(R.id.creating_progress)
        lottieAnimationView = findViewById(R.id.lottie)
        tipView = findViewById(R.id.creating_tip)
        viewModel = ViewModelProvider(this).get(GenerateViewModel::class.java)
        viewModel.result = formSource
    }

    /**
     * The animation ends at 99.9 so that 100 is shown only when onCreateResult receives a real
     * result.
     */
    private val progressAnimator = ValueAnimator.ofFloat(0f, 99.9f)
    /**
     * The listener refreshes the text only when the value has risen more than 1 since the last
     * refresh. For example, after 1.2 is shown, the next refresh comes only above 2.2. The
     * runnable calls this once, so one listener is attached.
     */
    private fun startProgress() {
        progressAnimator.duration = viewModel.retryDelay + 3000
        var lastProgress = 0f
        progressAnimator.addUpdateListener {
            val progress = it.animatedValue as Float
            // 进度每增长超过 1 才刷新文字
            if (progress - lastProgress > 1f) {
                lastProgress = progress
                setProgressText(progress)
            }
        }
        progressAnimator.start()
    }

    private var tipTyper: TipTyper? = null
    /**
     * Each new keyword list replaces the typer reference, and onDestroy stops only the one held
     * last.
     */
    private fun showTips(list: ArrayList<CharSequence>) {
        tipTyper = TipTyper(tipView, list)
        tipTyper?.start()
    }

    private fun setProgressText(progress: Float) {
        try {
            // The format uses the default locale, so 42.37 shows as "42.4%", or with a comma in
            // locales that use one.
            creatingProgressView.text = String.format("%.1f", progress) + "%"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val startProgressRunnable = Runnable {
        startProgress()
    }

    /**
     * Results are handled only when params were passed, so a job polled by id alone just finishes.
     * Without a work list, one successful record is built and previewed at index 0. Otherwise the
     * record at currentPosition is updated in place, a refresh is posted, and the preview opens at
     * that position.
     */
    private fun onCreateResult(result: CreateResult) {
        progressAnimator.cancel()
        setProgressText(100f)
        val params = extraArg1
        if (params != null) {
            val list: List<AiHistoryRecord>?
            val isNew: Boolean
            if (getWorks().isNullOrEmpty()) {
                list = mutableListOf(
                    AiHistoryRecord(
                        status = WorkStatus.success,
                        type = extraType,
                        prompt = params.prompt,
                        workId = result.workId,
                        params = params,
                        keyWord = SearchKeyword().also { it.keyword = keyWord }
                    ).also { it.resultUrl = result.url }
                )
                isNew = true
            } else {
                val current = getWorks()
                if (current != null) {
                    val position = getCurrentPosition()
                    // The bounds check skips the update for position -1, the default when no
                    // position was passed, and for any index past the end.
                    if (position >= 0 && position < current.size) {
                        val record = current[getCurrentPosition()]
                        record.status = WorkStatus.success
                        record.workId = result.workId
                        record.resultUrl = result.url
                        EventBus.getDefault().post(ActionMessage(works = current, refresh = true))
                    }
                }
                list = getWorks()
                isNew = false
            }
            if (list != null) {
                WorkPreviewActivity.startActivity(this@CreatingActivity, list, if (isNew) 0 else getCurrentPosition())
            }
        }
        finish()
    }

    /**
     * Until showToolbar has run, back only shows a wait toast. After that it goes to the
     * superclass back handling, because this class's own onBackPressed does nothing.
     */
    override fun handleBackPress() {
        if (!toolbarReady) {
            ToastUtils2.show(this, R.string.creating_wait)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Left empty so that a direct system back call does not close the screen; leaving goes through
     * handleBackPress instead.
     */
    override fun onBackPressed() {
    }

    /**
     * The animation is hidden and paused while the screen is not visible, then shown and resumed
     * in onResume.
     */
    override fun onPause() {
        super.onPause()
        lottieAnimationView.visibility = View.INVISIBLE
        lottieAnimationView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.resumeAnimation()
    }

    /**
     * Clears pending runnables, coroutines, animators and the tip typer so that nothing touches
     * views after destruction. It also resets the shared bitmap.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        mainScope.cancel()
        progressAnimator.cancel()
        tipTyper?.stop()
        bitmap = null
        val animator = toolbarAnimator
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }

    fun shouldShowTitle(): Boolean {
        return false
    }

    fun shouldShowBack(): Boolean {
        return false
    }

    public fun getCurrentPosition(): Int {
        return currentPosition
    }

    public fun getFormSource(): TextBundle? {
        return formSource
    }

    public fun getWorks(): List<AiHistoryRecord>? {
        return works
    }

    /**
     * 错误
     */
    private fun onError(error: ApiException) {
        // Codes 40901 and 40907 share one message, and 40902 to 40906 reuse the 409 message. Any
        // unlisted code gets the default text.
        when (error.code) {
            407 -> ToastUtils2.showText(this, getString(R.string.create_error_407))
            409 -> ToastUtils2.showText(this, getString(R.string.create_error_409))
            424 -> ToastUtils2.showText(this, getString(R.string.create_error_424))
            426 -> ToastUtils2.showText(this, getString(R.string.create_error_426))
            604 -> ToastUtils2.showText(this, getString(R.string.create_error_604))
            40901, 40907 -> ToastUtils2.showText(this, getString(R.string.create_error_40901))
            40902, 40903, 40904, 40905, 40906 -> ToastUtils2.showText(this, getString(R.string.create_error_409))
            else -> ToastUtils2.showText(this, getString(R.string.create_error_default))
        }
        // The record at currentPosition is marked failed and a refresh is posted. An empty list or
        // an out-of-range position skips this step, but the screen still finishes.
        if (!works.isNullOrEmpty()) {
            val current = works
            if (current != null) {
                val position = getCurrentPosition()
                if (position >= 0 && position < current.size) {
                    current[getCurrentPosition()].status = WorkStatus.failed
                    EventBus.getDefault().post(ActionMessage(works = current, refresh = true))
                }
            }
        }
        finish()
    }

    /**
     * An empty or null id means a new generation, and a non-empty id means polling an existing
     * job. The paywall opens only for an unpaid user when isAuth is false, using the same type
     * labels as the companion. It returns before logging, and the result comes back in
     * onActivityResult. The pending cache entry is cleared before each generate call.
     */
    private fun startCreate(isAuth: Boolean) {
        if (extraId.isNullOrEmpty()) {
            if (!UserState.isPaid() && !isAuth) {
                VipLauncher.startActivityForResult(
                    this@CreatingActivity,
                    "StartCreate",
                    when (extraType) {
                        0 -> "TextCreate"
                        1 -> "EmojiCreate"
                        2 -> "PhotoCreate"
                        3 -> "CoupletsCreate"
                        else -> ""
                    },
                    1001,
                    false,
                    false,
                    false
                )
                return
            }
            extraArg1?.let {
                GenerateCache.setPending(null)
                viewModel.generate(
                    it,
                    keyWord,
                    extraArg2,
                    extraType,
                    extraArg3,
                    isAuth
                )
            }
        } else {
            extraId?.let {
                viewModel.startPolling(it)
            }
        }
        // The loading-page event is logged for both generation and polling, but not when the
        // paywall was opened.
        BaseScope.logEvent(
            "CreateLoadingPage",
            formSource?.url,
            relatedTag = formSource?.name,
            paid = if (UserState.isPaid()) "Paid" else "Trial",
            relatedType = formSource?.author
        )

    }

}
