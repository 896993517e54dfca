/*
 * Runs the splash screen. After the view is created it asks LoadViewModel to load and watches the
 * progress value it publishes: 1 starts services straight away, and 2 first shows a two-step
 * privacy consent that ends in the same start. The start runs a progress bar and a logo pulse for
 * minSplashDuration while an ad query is in flight. Whichever comes first, an ad result or the bar
 * reaching 100, goes to adListener. adListener keeps only the first AdData and marks the view
 * model finished no sooner than minSplashDuration after the bar started. The animator and the
 * listener share startTime, adData and minSplashDuration.
 */
package app.splash

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.NotchUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.corelab.fornax.Fornax
import app.common.view.SingleClickListener
import app.common.view.dp
import app.core.ui.AdRepository
import app.core.ui.AdRepository.AdData
import app.core.ui.AnimationLauncher
import app.core.ui.EventBus
import app.core.ui.SdkInitializer2
import app.cache.page.AppContextHolder
import app.broadcast.ConfigFacade
import app.device.util.StatsReporter
import app.image.AppLayouts
import app.launch.gate.LaunchManager
import app.startup.AppCore
import app.ui.policy.AppContext
import app.ui.policy.PolicyLinks
import app.util.SplashConfig
import app.util.Tracker
import app.util.Block
import app.util3.SplashHooks
import app.viewmodel.LoadViewModel

class SplashFragment : Fragment() {
    private var viewModel: LoadViewModel? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var logoView: View? = null

    private var pulseSet: AnimatorSet? = null
    private var progressAnimator: ValueAnimator? = null

    private var adData: AdData? = null
    private var splashContainer: ViewGroup? = null

    /**
     * Wall-clock millis at which the progress animation started. adListener measures elapsed
     * splash time from it, so it stays 0 until startProgressAnimation runs.
     */
    private var startTime = 0L

    /**
     * Serves as both the animation duration and the lower bound on finishing. The agree buttons
     * change it through setAnimDuration before calling initServices, so the new value applies to
     * the animations started there.
     */
    var minSplashDuration = 1500L
        private set

    private val progressFinished = AtomicBoolean(false)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_splash, container, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pulseSet != null) {
            pulseSet!!.cancel()
        }
    }

    /**
     * Unregisters the listener and stops the animator when the view goes away, so neither callback
     * keeps working against a released view hierarchy.
     */
    override fun onDestroyView() {
        AdRepository.unregister(adListener)
        progressAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment itself, so the same view model instance is returned if the view
        // is recreated.
        viewModel = ViewModelProvider(this).get<LoadViewModel>(
            LoadViewModel::class.java
        )
        val adContainer = view.findViewById<FrameLayout?>(R.id.adContainer)
        splashContainer = view.findViewById<ViewGroup?>(R.id.splashContainer)
        val titleLayout = view.findViewById<ViewGroup?>(R.id.titleLayout)
        progressBar = view.findViewById<ProgressBar?>(R.id.progressBar)
        this.logoView = view.findViewById<View>(R.id.vs_logo)
        observeViewModel(view)
        Tracker.trackPageView("SplashPage", "SplashPage")
    }

    fun setAnimDuration(duration: Long) {
        this.minSplashDuration = duration
    }

    /**
     * Only the first result counts, because adData is set before anything else is done. A later
     * real result, or the EMPTY result sent when the bar reaches 100, is ignored.
     */
    private val adListener: (AdData) -> Unit = {
        if (adData == null) {
            adData = it
            AdRepository.deliver(requireContext(), it)
            EventBus.INSTANCE.dispatch(it)
            // Example with minSplashDuration 1500: a result 600 ms after startTime schedules the
            // finish 900 ms later, while a result at 1700 ms finishes at once.
            if (System.currentTimeMillis() - startTime < minSplashDuration) {
                val delay = minSplashDuration - (System.currentTimeMillis() - startTime)
                // If splashContainer is null, no delayed finish is scheduled.
                splashContainer?.postDelayed({
                    markFinished()
                }, delay)
            } else {
                markFinished()
            }
        }
    }

    /**
     * Reports an event bundle naming the SDK. When both SDK calls succeed, the bundle also carries
     * their results joined by a comma; runCatching keeps a throwing SDK from stopping startup and
     * simply leaves result_code_s out. It then initializes the app-wide components and starts the
     * splash work.
     */
    private fun initServices() {
        Bundle().apply {
            putString("name_s", "fornax")
            kotlin.runCatching {
                putString("result_code_s",
                    "${Fornax.d()},${Fornax.v()}")
            }
        }.let {
            AppContextHolder.dispatchEvent("PsSdk", 67244405, it)
        }
        AppCore.prepare()
        activity?.let { fragmentActivity ->
            SdkInitializer2.attach(fragmentActivity)
            LaunchManager.startLaunch(fragmentActivity.application)
            StatsReporter.sendFirstEvent()
            // View.post defers the notch check until the container is attached and the main thread
            // has finished its current work.
            splashContainer?.post {
                reportNotch(fragmentActivity)
            }
            AppContext.INSTANCE.start(fragmentActivity)
        }
        // Must come before the ad query so that startTime is set before any result is timed
        // against it.
        startLoadingPhase()
        AdRepository.query(AppContextHolder.getAppKey(), adListener)
        ConfigFacade.impl.setSplashShown(true)
        startCoroutine()
        AnimationLauncher.INSTANCE.launch()
        SplashHooks.setListener(null)
    }

    /**
     * The check reads the last delivered value, so it skips the post only once an earlier true has
     * already been applied on the main thread.
     */
    private fun markFinished() {
        if (viewModel?.finished?.value == true) return
        viewModel?.finished?.postValue(true)
    }

    /**
     * Scales the logo from 1 to 1.1 once over minSplashDuration; the animation does not repeat or
     * reverse.
     */
    private fun startPulse() {
        val scaleX = ObjectAnimator.ofFloat(logoView, View.SCALE_X, 1f, 1.1f)
        val scaleY = ObjectAnimator.ofFloat(logoView, View.SCALE_Y, 1f, 1.1f)
        pulseSet = AnimatorSet().apply {
            duration = minSplashDuration
            playTogether(scaleX, scaleY)
            start()
        }
    }

    private fun observeViewModel(view: View) {
        // Values other than 1 and 2 do nothing.
        viewModel?.progress?.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    initServices()
                }

                2 -> {
                    showPrivacyDialog(view)
                }
            }
        }
        activity?.let {
            viewModel?.loadData(it)
        }
    }

    /**
     * Waits one second inside lifecycleScope, so the goods-group request is dropped if the
     * fragment is destroyed first. Any exception, including cancellation, is only printed.
     */
    private fun startCoroutine() {
        lifecycleScope.launch {
            try {
                delay(1000)
                withContext(Dispatchers.Main) {
                    Block.INSTANCE.getGoodsGroups(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun fadeIn(
        view: View?, startValue: Float, endValue: Float, duration: Long,
    ) {
        // Returns early for a view that is already visible, so calling it again does not restart
        // the fade.
        if (view != null && view.visibility == View.VISIBLE) return
        view?.visibility = View.VISIBLE
        // 创建淡入动画
        val fadeIn: Animation = AlphaAnimation(startValue, endValue)
        fadeIn.setDuration(duration)
        view?.startAnimation(fadeIn)
    }

    /**
     * First shows the first consent step. Its confirm button moves to the second step, and the
     * agree button on either step starts the services and hides that step. Refusing closes the
     * activity.
     */
    private fun showPrivacyDialog(view: View) {
        StatsReporter.sendExpose()
        val tvServiceType = view.findViewById<TextView>(R.id.tvServiceType)
        val tvServiceType2 = view.findViewById<TextView>(R.id.tvServiceType2)

        val firstStepLayout = view.findViewById<View>(R.id.firstStepLayout)
        val secondStepLayout = view.findViewById<View>(R.id.secondStepLayout)

        val refuse = view.findViewById<TextView>(R.id.tv_refuse2)
        val agree = view.findViewById<TextView>(R.id.tv_agree2)

        firstStepLayout.setVisibility(View.VISIBLE)

        Tracker.trackPageEvent("PrivacyShow", "SplashPage", "First")
        context?.let {
            PolicyLinks.instance.setupAgreementText(it, tvServiceType, 1)
            PolicyLinks.instance.setupAgreementText(it, tvServiceType2, 2)
        }

        refuse.setOnClickListener(View.OnClickListener {
            onRefuseClicked(
                it)
        })

        val confirmButton2 = view.findViewById<TextView>(R.id.tv_confirm2)
        confirmButton2.setOnClickListener(View.OnClickListener {
            switchToSecondStep(firstStepLayout,
                secondStepLayout,
                it)
        })

        val agreeButton1 = view.findViewById<TextView>(R.id.tv_agree)
        // A 50dp corner radius on a button-sized drawable gives a pill shape with fully rounded
        // ends.
        val drawable = GradientDrawable()
        drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(agreeButton1.context,
            R.color.color_8074FF)))
        drawable.setCornerRadius(dp(50f))
        agreeButton1.setBackground(drawable)

        agreeButton1.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                StatsReporter.sendFirstEvent()
                // Reads the configured duration before initServices so that the progress bar,
                // pulse and finish delay all use it.
                setAnimDuration(SplashConfig.getDuration())
                initServices()
                secondStepLayout.setVisibility(View.GONE)
                Tracker.trackClick("PrivacyAgree",
                    "SplashPage",
                    null,
                    "Second")
            }
        })

        val drawable2 = GradientDrawable()
        drawable2.setColor(ColorStateList.valueOf(ContextCompat.getColor(agree.context,
            R.color.color_8074FF)))
        drawable2.setCornerRadius(dp(50f))
        agree.setBackground(drawable2)

        agree.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                StatsReporter.sendFirstEvent()

                setAnimDuration(SplashConfig.getDuration())
                initServices()
                // This agree button belongs to the first step, so it hides the first layout rather
                // than the second.
                firstStepLayout.setVisibility(View.GONE)

                Tracker.trackClick("PrivacyAgree",
                    "SplashPage",
                    null,
                    "First")
            }
        })
    }

    private fun startLoadingPhase() {
        startProgressAnimation()
        startPulse()
        fadeIn(this.subtitleText, 0f, 1f, 1500)
        fadeIn(this.titleText, 0f, 1f, 1500)
        Tracker.trackPageView("LoadingPage", "SplashPage")
    }

    /**
     * Animates the bar from 0 to 100 over minSplashDuration. By the time it reaches 100, elapsed
     * time is about minSplashDuration, so an EMPTY result sent then finishes almost immediately.
     */
    private fun startProgressAnimation() {
        progressBar?.max = 100
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE

        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = minSplashDuration
        startTime = System.currentTimeMillis()

        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Int
            progressBar?.progress = progress
            // Values of 100 or more can arrive on more than one frame, but adListener ignores
            // every result after the first.
            if (progress >= 100) {
                progressFinished.set(true)
                // 进度走完仍无广告结果时按空广告结束
                if (adData == null) {
                    adListener(AdData.EMPTY)
                }
            }
        }

        progressAnimator = animator
        animator.start()
    }

    private fun reportNotch(activity: FragmentActivity) {
        val hasNotch = NotchUtils.hasNotchScreen(activity)
        // Stores the notch flag so that layouts elsewhere can read it.
        AppLayouts.setNotch(hasNotch)
    }

    private fun onRefuseClicked(view: View) {
        StatsReporter.sendClick()
        // finish only requests closing, so the tracking call that follows still runs.
        activity?.finish()

        Tracker.trackClick("PrivacyRefuse", "SplashPage", null, "Second")
    }

    /**
     * The first step's decline does not close the app; it moves on to the second step and is
     * logged as a refuse at step First.
     */
    private fun switchToSecondStep(
        firstStepLayout: View,
        secondStepLayout: View,
        view: View,
    ) {
        StatsReporter.sendClick()
        firstStepLayout.setVisibility(View.GONE)
        secondStepLayout.setVisibility(View.VISIBLE)
        Tracker.trackPageEvent("PrivacyShow", "SplashPage", "Second")
        Tracker.trackClick("PrivacyRefuse", "SplashPage", null, "First")
    }
}
