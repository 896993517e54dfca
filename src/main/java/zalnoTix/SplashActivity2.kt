/*
 * Runs a three-step onboarding screen in which the user picks templates from a two-column grid.
 * Each tap hides the guide animation and types a piece of description text. It then blurs the
 * previous result as a placeholder and, after a delay, loads the template's picture with Glide. A
 * successful load moves to the next step, swaps the grid items for the node's children and
 * refreshes the step text; a failed load empties the grid and trims the description. After the
 * third success, or on skip, the activity stores a guide flag, may launch the next page with the
 * last picture URL, and finishes.
 */
package zalnoTix

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.aiconfig.AbPlanConfigLoader
import app.aiconfig.GuideConfigLoader
import app.ai.model.TemplateNode
import app.util3.ToastUtils
import app.camera.home.ResourceIds
import app.ui.base.BaseActivity
import app.launch.Launcher
import app.ui.util3.CacheRecord
import app.util3.ToastUtils2
import app.ui.preview.FilterAdapter
import com.gyf.immersionbar.ImmersionBar as StatusBarHelper
import app.ai.widget.ActivityResultLoginHandler
import app.ai.stats.event.BaseCollector
import app.common.util.prefs.Block

class SplashActivity2 : BaseActivity() {

    private var adapter: FilterAdapter? = null
    /**
     * Set only when a picture loads successfully; it is passed to the next page in skipToNext and
     * stays null if nothing has loaded yet.
     */
    private var pictureUrl: String? = null
    /**
     * One-based step, starting at 1 and raised only by updateStep, up to 3. It drives the step
     * text, the progress bar, the event names and whether typed text is appended or started fresh.
     */
    private var currentStep = 1
    /**
     * Holds the last loaded bitmap, so the next tap can blur it and use it as the loading
     * placeholder.
     */
    private var sourceBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    /**
     * Stops skipToNext from running twice, for example when a skip tap and the delayed
     * auto-advance after step 3 both fire.
     */
    private var hasNavigated = false
    /**
     * True from a template tap until its picture load completes or fails.
     */
    private var isLoadingPicture = false

    override fun getLayoutId() = R.layout.activity_guide


    override fun setupStatusBar() {
        StatusBarHelper.with(this).apply {
            statusBarDarkFont(false)
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        BaseCollector.trackPage("NewUserPage", "SplashPage")
    }

    private fun setupViews() {
        val config = GuideConfigLoader.instance.config
        findViewById<TextView>(ResourceIds.tv_title).apply {
            text = config?.title
        }
        ActivityResultLoginHandler.setStyledText(findViewById<TextView>(ResourceIds.tv_step), getStepText(), 0, 1, R.color.white)
        // The adapter, guide animation and step-1 tracking exist only when the config has
        // children; otherwise the grid has no adapter and no template can be tapped.
        adapter = config?.children?.let { children ->
            trackStepView(currentStep)
            setupNewUserGuide()
            FilterAdapter(children)
        }
        findViewById<RecyclerView>(ResourceIds.rv_content)?.apply {
            layoutManager = GridLayoutManager(this@SplashActivity2, 2)
            adapter = this@SplashActivity2.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Even positions, the left column, get an 8dp right offset and odd ones get 0,
                    // which leaves a gap between the two columns; position 4 gets 8dp and position
                    // 5 gets 0.
                    if(parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = ToastUtils.dp2px(this@SplashActivity2, 8f)
                    } else {
                        outRect.right = ToastUtils.dp2px(this@SplashActivity2, 0f)
                    }
                }
            })
        }
        // While a load is pending, further taps are dropped; hideLoadingView clears the flag on
        // both success and failure.
        adapter?.setListener { node, position ->
            if (isLoadingPicture) return@setListener
            isLoadingPicture = true
            // 停止并隐藏引导动画
            findViewById<LottieAnimationView>(ResourceIds.lottie_guide)?.cancelAnimation()
            findViewById<LottieAnimationView>(ResourceIds.lottie_guide)?.visibility = View.GONE
            // Events are reported with the current step before a successful load calls updateStep
            // and increments it.
            reportStepEvent(node, position)
            typeDescription(node)
            showPicture(node)
        }
        ActivityResultLoginHandler.setOnClick(findViewById<TextView>(ResourceIds.tv_skip)) {
            BaseCollector.trackEvent("Skip","SplashPage")
            skipToNext()
        }
    }

    private fun showPicture(node: TemplateNode) {
        // On the first tap there is no source bitmap, so blurredBitmap stays null and loadPicture
        // falls back to the no_pic placeholder.
        sourceBitmap?.let {
            blurredBitmap = CacheRecord.blur(this, it, 25, false)
            findViewById<ImageView>(ResourceIds.picture_result)
                ?.setImageBitmap(blurredBitmap)
        }
        showLoading()
        // The 2000 ms delay keeps the loading animation on screen before the request starts, so
        // loadPicture has to check whether the activity is still alive.
        findViewById<ImageView>(ResourceIds.picture_result)?.postDelayed({
            loadPicture(node)
        }, 2000)
    }

    private fun showLoading() {
        findViewById<LottieAnimationView>(ResourceIds.lottie_loading)?.let { view ->
            view.visibility = View.VISIBLE
            view.repeatCount = LottieDrawable.INFINITE
            view.repeatMode = LottieDrawable.RESTART
            view.setImageAssetsFolder("lottie/guide_picture_loading/images")
            view.setAnimation("lottie/guide_picture_loading/data.json")
            view.playAnimation()
        }
    }

    private fun loadPicture(node: TemplateNode) {
        if(isFinishing || isDestroyed) return
        Glide.with(this)
            .asBitmap()
            .load(node.pictureUrl)
            .transform(
                CenterCrop(),
                RoundedCorners(ToastUtils.dp2px(this, 12f))
            )
            .transition(BitmapTransitionOptions().crossFade(1000))
            .placeholder(if(blurredBitmap == null) resources.getDrawable(R.drawable.no_pic) else BitmapDrawable(blurredBitmap))
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Emptying the grid leaves skip as the only way forward after a failure.
                    // Returning true tells Glide the failure was handled by this listener, so the
                    // target's own failure handling is not called.
                    adapter?.updateItems(ArrayList())
                    hideLoadingView()
                    setupDescription()
                    ToastUtils2.showToast(this@SplashActivity2, R.string.error_generate_picture)
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false below lets Glide still put the bitmap into the ImageView
                    // with the 1000 ms cross-fade.
                    pictureUrl = node.pictureUrl
                    sourceBitmap = resource
                    hideLoadingView()
                    updateStep(node)
                    return false
                }
            })
            .into(findViewById<ImageView>(ResourceIds.picture_result))
    }

    /**
     * Back does nothing, so the screen is left only through skip or by finishing step 3.
     */
    override fun onBackPressed() = Unit

    /**
     * Formats the string resource with the current step, so step 2 gives the resource's text with
     * 2 filled in.
     */
    private fun getStepText() = resources.getString(R.string.splash_step, currentStep)

    private fun hideLoadingView() {
        // Shrinks the loader from full size to nothing around its own centre over 400 ms.
        val scaleOut = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        scaleOut.duration = 400
        // The flag is cleared before the animation ends, so a new tap can show the loader again;
        // onAnimationEnd then checks the flag so it does not hide that new loader.
        isLoadingPicture = false
        findViewById<LottieAnimationView>(ResourceIds.lottie_loading)?.let { view ->
            scaleOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationRepeat(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) {
                    if (isLoadingPicture) return
                    view.cancelAnimation()
                    view.visibility = View.GONE
                }
            })
            view.startAnimation(scaleOut)
        }
    }

    private fun setupDescription() {
        // Typed fragments are joined by a full-width comma. On failure only the text before the
        // first comma is kept, so "5，12，7" becomes "5". With no comma, the text is replaced by the
        // error tip in a grey colour.
        val content = findViewById<TextView>(ResourceIds.tv_desc_content)?.text
        val contentIndex = content?.indexOf("，") ?: -1
        if (contentIndex == -1) {
            findViewById<TextView>(ResourceIds.tv_desc_content)?.text =
                getString(R.string.error_generate_picture_tips)
            findViewById<TextView>(ResourceIds.tv_desc_content)?.setTextColor(resources.getColor(R.color.temp_88_text_color))
        } else {
            findViewById<TextView>(ResourceIds.tv_desc_content)?.text =
                content?.subSequence(0, contentIndex)
        }
    }

    private fun reportStepEvent(node: TemplateNode, position: Int) {
        when (currentStep) {
            // The position is reported one-based, so the first grid item is sent as "1".
            1 -> BaseCollector.trackEvent("FirstStep", "SplashPage", templateId = node.pageId, matchIndex = (position + 1).toString())
            2 -> BaseCollector.trackEvent("SecondStep", "SplashPage", preTemplateId = node.pageId, matchIndex = (position + 1).toString())
            3 -> BaseCollector.trackEvent("ThirdStep", "SplashPage", postTemplateId = node.pageId, matchIndex = (position + 1).toString())
        }
    }

    //  type and put content
    private fun typeDescription(node: TemplateNode) {
        // Step 1 starts from empty text; later steps append to the text already shown, so with "5"
        // shown and descCount 12 on step 2, "5，12" is typed out.
        val initialContent = if (currentStep == 1) "" else findViewById<TextView>(
            ResourceIds.tv_desc_content)?.text
        val content = if (currentStep == 1) node.descCount.toString() else "，" + node.descCount
        findViewById<TextView>(ResourceIds.tv_desc_content)?.setTextColor(
            resources.getColor(R.color.white)
        )

        val chars = content.toCharArray()
        val builder = StringBuilder(initialContent)
        // Appends one character every 80 ms and sets the whole builder as the text each time.
        // MainScope already runs on the main thread, so the withContext call stays on the main
        // dispatcher.
        MainScope().launch {
            chars.forEach {
                builder.append(it)
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(ResourceIds.tv_desc_content)?.text = builder
                }
                delay(80)
            }
        }
    }

    private fun setupNewUserGuide() {
        // Loops the guide animation from the assets folder until the first template tap cancels
        // and hides it.
        findViewById<LottieAnimationView>(ResourceIds.lottie_guide)?.apply {
            repeatCount = LottieDrawable.INFINITE
            repeatMode = LottieDrawable.RESTART
            setImageAssetsFolder("lottie/new_user_guide/images")
            setAnimation("lottie/new_user_guide/data.json")
            playAnimation()
        }
    }

    private fun trackStepView(step: Int) {
        when (step) {
            1 -> BaseCollector.trackStepShow("FirstStep", "SplashPage")
            2 -> BaseCollector.trackStepShow("SecondStep", "SplashPage")
            3 -> BaseCollector.trackStepShow("ThirdStep", "SplashPage")
        }
    }

    private fun updateStep(node: TemplateNode) {
        // At step 3 a successful load does not advance; instead the screen moves on after 3000 ms.
        if (currentStep == 3) {
            findViewById<TextView>(ResourceIds.tv_step)?.postDelayed({
                skipToNext()
            }, 3000)
            return
        }
        findViewById<TextView>(ResourceIds.tv_title)?.text = node.title
        // The grid items are replaced only when the node has children; otherwise the previous
        // items stay.
        node.children?.let { children ->
            adapter?.updateItems(children)
        }
        // The pre-increment means the progress bar, the step text and the step tracking below all
        // use the new step.
        findViewById<ProgressBar>(ResourceIds.pb_step)?.progress = ++currentStep
        findViewById<TextView>(ResourceIds.tv_step)?.let {
            ActivityResultLoginHandler.setStyledText(
                it,
                getStepText(),
                0,
                1,
                R.color.white
            )
        }
        trackStepView(currentStep)
    }

    private fun skipToNext() {
        if (hasNavigated) return
        hasNavigated = true
        // The flag is stored both on skip and after the final step, before any navigation.
        Block.getInstance().putBoolean("keyNewUserGuide", true)

        val config = AbPlanConfigLoader.instance.config
        // The next page opens only when the plan config is enabled; in every case this activity
        // finishes.
        if (config?.enabled == true) {
            Launcher.startActivity(this, "NewUserPage", false, true, pictureUrl)
        }
        finish()
    }

}
