/*
 * Lets the user pick one editing tool for the photo passed in the launching intent, hosts that
 * tool as a fragment and saves its result. The Photo extra is read first, and a non-cancelable
 * option dialog is shown only when no fragment tagged EditFragment exists yet. Each option adds
 * its editor under that tag. The generate button later finds the fragment by the same tag, casts
 * it to CacheRecord and saves its bitmap, so every editor added here must implement CacheRecord.
 * On API 28 and below, saving waits for the storage write permission.
 */
package zalnoTix

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.permission.request.AdLoadCallback
import app.permission.request.ApiService
import app.toast.widget.helper.ToastHelper
import app.util.core.ext.setThrottleClickListener
import app.util.core.widget.dialog.option.OptionDialog
import noncommercial.camerax.CacheRecord
import noncommercial.camerax.R
import noncommercial.camerax.crop.ui.CropFragment
import noncommercial.camerax.databinding.AccountPrefs
import noncommercial.camerax.effect.filter.ui.EffectFragment
import app.photo.filter.ui.EnhanceFragment
import app.media.gallery.MediaRepository
import app.media.gallery.Photo
import noncommercial.camerax.graffiti.ui.GraffitiFragment
import noncommercial.camerax.sticker.ui.StickerFragment
import ui.base.BaseBindingActivity

class EditActivity : BaseBindingActivity<AccountPrefs>() {

    companion object {

        /**
         * The extra key "Photo" must match the one read in onBindingCreated, so launching through
         * this method keeps the two in step.
         */
        fun start(context: Context, photo: Photo) {
            val intent = Intent(context, EditActivity::class.java)
            intent.putExtra("Photo", photo)
            context.startActivity(intent)
        }
    }

    override fun inflate(inflater: LayoutInflater) = AccountPrefs.inflate(inflater)

    override fun onBindingCreated(binding: AccountPrefs, savedInstanceState: Bundle?) {
        // The !! throws if the activity was started without the Photo extra.
        val photo = intent.getParcelableExtra<Photo>("Photo")!!
        // After recreation the fragment manager has already restored the added editor, so this
        // check skips the dialog and no second editor is stacked on the first.
        if (supportFragmentManager.findFragmentByTag("EditFragment") == null) OptionDialog(this).apply {
            addOption(getString(R.string.nc_camerax_option_effect)) { dialog, _ ->
                addFragment(EffectFragment.newInstance(photo))
                dialog.dismiss()
            }

            addOption(getString(R.string.nc_camerax_option_sticker)) { dialog, _ ->
                addFragment(StickerFragment.newInstance(photo))
                dialog.dismiss()
            }

            addOption(getString(R.string.nc_camerax_option_clipping)) { dialog, _ ->
                addFragment(CropFragment.newInstance(photo))
                dialog.dismiss()
            }

            addOption(getString(R.string.nc_camerax_option_graffiti)) { dialog, _ ->
                addFragment(GraffitiFragment.newInstance(photo))
                dialog.dismiss()
            }

            addOption(getString(R.string.nc_camerax_option_enhance)) { dialog, _ ->
                addFragment(EnhanceFragment.newInstance(photo))
                dialog.dismiss()
            }

            setTitle(R.string.nc_camerax_please_choose)

            // With cancel and outside touches disabled, the dialog closes only through an option,
            // which adds the fragment the save path later casts.
            setCancelable(false)

            setCanceledOnTouchOutside(false)

        }.create().show()

        binding.generateButton.setThrottleClickListener {

            // Up to API 28 the storage write permission is requested before saving
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                ApiService.with(this).apply {
                    permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    request(object : AdLoadCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            // A partial grant is treated like a denial and shows the failure
                            // toast.
                            if (all) {
                                val cacheRecord = supportFragmentManager.findFragmentByTag("EditFragment") as CacheRecord
                                // If the fragment exposes no bitmap, nothing is saved and the
                                // failure toast shows instead.
                                cacheRecord.bitmap?.let {
                                    MediaRepository.saveBitmap(this@EditActivity, it)
                                    ToastHelper.show("Photo save succeeded")
                                } ?: ToastHelper.show("Photo save failure")
                            } else {
                                ToastHelper.show("Photo save failure")
                            }
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            ToastHelper.show("Photo save failure")
                        }
                    })
                }
            } else {
                // From API 29 no permission is requested, and the same lookup, cast and save run
                // directly.
                val cacheRecord = supportFragmentManager.findFragmentByTag("EditFragment") as CacheRecord
                cacheRecord.bitmap?.let {
                    MediaRepository.saveBitmap(this@EditActivity, it)
                    ToastHelper.show("Photo save succeeded")
                } ?: ToastHelper.show("Photo save failure")
            }
        }
    }

    /**
     * Adds into the frame instead of replacing its content, always under the tag the save path
     * looks up. Each dialog option dismisses after adding, so one editor is added per dialog.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(binding.frame.id, fragment, "EditFragment")
            .commit()
    }

}
