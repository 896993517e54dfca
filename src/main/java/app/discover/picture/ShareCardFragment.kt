/*
 * Shows a shared picture as a card inside a phone-case frame, with an overlay that switches
 * between the author's name and a time-and-date display. The ShareInfo passed to newInstance comes
 * back out of the arguments in onViewCreated, which loads the photo and then applies a display
 * mode. Modes arrive as sticky EventBus ShareEvents, so registering in onViewCreated delivers the
 * last posted mode at once, and onDestroyView must unregister so that the next view can register
 * again. applyDisplayMode only toggles views, so it must run after the layout is inflated in
 * setupView.
 */
package app.discover.picture

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.R
import app.ui.base.BaseFragment
import app.core.ui.AnimationLauncher
import app.util3.DateFormatter
import app.camera.home.ResourceIds
import app.picture.model.ShareEvent
import app.picture.model.ShareInfo
import app.util3.ToastUtils as ImageSizeUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

class ShareCardFragment : BaseFragment() {
    private var shareInfo: ShareInfo? = null
    /**
     * Last mode applied (0, 1 or 2); starts at 0 and is overwritten by updateView or by the
     * animation check in onViewCreated.
     */
    private var displayMode = 0
    companion object Factory{
        fun newInstance(shareInfo: ShareInfo?): Fragment {
            val fragment = ShareCardFragment()
            val bundle = Bundle()
            // The key must match the one read back in onViewCreated; a null shareInfo is stored as
            // null and later comes back as a null shareInfo.
            bundle.putSerializable("intentKeyShareInfo", shareInfo as Serializable?)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupView(bundle: Bundle?) {
        super.setupView(bundle)
        inflateRootView(R.layout.fragment_share_card)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        shareInfo = arguments?.getSerializable("intentKeyShareInfo") as? ShareInfo
        EventBus.getDefault().register(this)
        loadPhoto()
        // If AnimationLauncher reports no animation, mode 1 wins even over a sticky event. For
        // example, a sticky event with mode 2 followed by isAnimated() false ends with mode 1
        // shown.
        if(!AnimationLauncher.INSTANCE.isAnimated()){
            displayMode = 1
        }
        applyDisplayMode(displayMode)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the next onViewCreated would register the same fragment twice, which
        // EventBus rejects.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called for each posted ShareEvent and, being sticky, also for the last one during
     * register(); the mode is stored so the field matches what is shown.
     */
    @Subscribe(sticky = true)
    fun updateView(shareEvent: ShareEvent) {
        displayMode = shareEvent.getMode()
        applyDisplayMode(shareEvent.getMode())
    }

    @SuppressLint("SetTextI18n")
    fun showTimeAndDate(timeTextSize:Float){
        view?.findViewById<AppCompatTextView>(ResourceIds.time)?.text = DateFormatter.INSTANCE.format("HH:mm")
        view?.findViewById<AppCompatTextView>(ResourceIds.time)?.textSize = timeTextSize
        // The date line is the weekday name, two spaces, then month/day from DateFormatter.
        view?.findViewById<AppCompatTextView>(ResourceIds.date)?.text = DateFormatter.INSTANCE.getWeekdayName() + "  " + DateFormatter.INSTANCE.format("MM/dd")
        view?.findViewById<AppCompatTextView>(ResourceIds.time)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(ResourceIds.date)?.visibility = View.VISIBLE
    }

    // 0 shows the author, 1 and 2 show time and date with the action or the menu icon
    fun applyDisplayMode(displayMode:Int){
        // Returns when the fragment is not attached, since the views below need a context. Values
        // other than 0, 1 and 2 change nothing.
        if(context == null) return
        when(displayMode){
            0 -> {
                view?.findViewById<AppCompatTextView>(ResourceIds.author)?.let { view ->
                    view.text = shareInfo?.getAuthorName().let {
                        if(!it.isNullOrEmpty()) "@ $it" else ""
                    }
                }
                view?.findViewById<AppCompatTextView>(ResourceIds.author)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatImageView>(ResourceIds.foot_menu)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(ResourceIds.time)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(ResourceIds.date)?.visibility = View.GONE
                view?.findViewById<AppCompatImageView>(ResourceIds.foot_action)?.visibility = View.GONE
            }
            1 ->{
                // Modes 1 and 2 differ only in text size (32 vs 30) and in whether foot_action or
                // foot_menu is shown.
                showTimeAndDate(32f)
                view?.findViewById<AppCompatImageView>(ResourceIds.foot_action)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatImageView>(ResourceIds.foot_menu)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(ResourceIds.author)?.visibility = View.GONE
            }
            2 -> {
                showTimeAndDate(30f)
                view?.findViewById<AppCompatImageView>(ResourceIds.foot_menu)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatImageView>(ResourceIds.foot_action)?.visibility = View.GONE
                view?.findViewById<AppCompatTextView>(ResourceIds.author)?.visibility = View.GONE
            }
        }
    }

    fun loadPhoto(){
        // Nothing is loaded without an image URL, and the phone-case background is then left as
        // the layout set it.
        shareInfo?.getAuthorInfo()?.getImageUrl()?.let { imageUrl ->
            val imageView = requireView().findViewById<AppCompatImageView>(ResourceIds.imageView)
            Glide.with(this).asBitmap()
                .load(imageUrl)
                .transform(CenterCrop(), RoundedCorners(ImageSizeUtil.dp2px(imageView.context,13f)))
                .into(imageView)
            // Uses bg_phonecase when no case resource comes back from shareInfo.
            val phoneCaseRes = shareInfo?.getPhoneCaseRes() ?: R.drawable.bg_phonecase
            requireView().findViewById<AppCompatImageView>(ResourceIds.phone_case).background = ContextCompat.getDrawable(imageView.context,phoneCaseRes)
        }
    }
}
