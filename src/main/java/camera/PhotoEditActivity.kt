/*
 * Shows one editing fragment, chosen by an integer in the launching intent, and saves that
 * fragment's bitmap when the user taps complete. start puts the Photo and edit type into the
 * intent, and onBindingCreated reads them back. The chosen fragment is added under the tag
 * "EditFragment". On completion that tag is used to find the fragment, which is cast to
 * BitmapProvider, and its bitmap is written on an IO coroutine. The saved path then goes to the
 * paging view model, and the activity finishes with a toast when the model's loading data emits.
 */
package camera

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.camera.home.R
import app.camera.databinding.PhotoEditBinding
import app.ad.service.AdLoadCallback
import app.ad.service.ApiService
import app.common.util.helper.CropFragmentBinding
import app.image3.BitmapProvider
import app.util.core.view.setDebounceClick
import app.util.core.state.ConnectivityChecker
import effects.FilterFragment
import app.effects.GraffitiFragment
import effects.PhotoCropFragment
import app.effects.PhotoEditFragment
import effects.ScaleFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.media.gallery.MediaRepository
import app.media.gallery.Photo
import pagination.PagingViewModel
import ui.base.BaseBindingActivity

class PhotoEditActivity : BaseBindingActivity<PhotoEditBinding>() {

    companion object Launcher {

        /**
         * The extra keys "Photo" and "edit_type" must match the keys read in onBindingCreated.
         */
        fun start(context: Context, photo: Photo, editType: Int) {
            val intent = Intent(context, PhotoEditActivity::class.java)
            intent.putExtra("Photo", photo)
            intent.putExtra("edit_type", editType)
            context.startActivity(intent)
        }
    }

    /**
     * Kept so that showFragment can reach the container, and assigned before any fragment is
     * added.
     */
    var binding: PhotoEditBinding? = null

    val viewModel by viewModels<PagingViewModel>()

    /**
     * Cancelled in onDestroy, so a save still running stops with the activity.
     */
    private val scope = MainScope()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun finishWithMessage(message: String?) {
        CropFragmentBinding.showToast(message)
        finish()
    }

    /**
     * If binding is null, the transaction commits with nothing added, and the complete handler
     * later finds no fragment under the tag.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .apply {
                binding?.let { add(it.container.id, fragment, "EditFragment") }
            }.commit()
    }

    override fun inflateBinding(inflater: LayoutInflater) = PhotoEditBinding.inflate(inflater)

    override fun onBindingCreated(binding: PhotoEditBinding, savedInstanceState: Bundle?) {
        this.binding = binding

        ConnectivityChecker.register(this)
        ConnectivityChecker.check(this)

        // The non-null assertion throws if the activity is started without a Photo extra.
        val photo = intent.getParcelableExtra<Photo>("Photo")!!
        val editType = intent.getIntExtra("edit_type", 0)

        // Values 1, 2 and 3 pick fixed fragments, and 4 and 6 share PhotoEditFragment. Any other
        // value, such as 5 or the default 0, shows FilterFragment.
        when (editType) {
            1 -> showFragment(ScaleFragment.create(photo))
            2 -> showFragment(PhotoCropFragment.Companion().newInstance(photo))
            3 -> showFragment(GraffitiFragment.companion.newInstance(photo))
            // The default of 4 never takes effect, because this branch runs only when the extra
            // holds 4 or 6.
            4, 6 -> showFragment(
                PhotoEditFragment.Companion().newInstance(
                    photo,
                    intent.getIntExtra("edit_type", 4)
                )
            )
            else -> showFragment(FilterFragment.Factory().newInstance(photo))
        }

        binding.ivClose.setOnClickListener { finish() }

        binding.btnComplete.setDebounceClick {
            // No branch hides this progress view again; every path ends by finishing the activity.
            binding.layoutProgress.visibility = View.VISIBLE
            // Up to Android 9 the storage permission is requested before saving.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val permissionRequest = ApiService.create(this)
                permissionRequest.setPermissions(listOf("android.permission.WRITE_EXTERNAL_STORAGE"))
                permissionRequest.setCallback(object : AdLoadCallback {
                        override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                            finishWithMessage(getString(R.string.nc_camera_works_failure))
                        }

                        override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                            // When all is false, only some permissions were granted, and that is
                            // handled the same as a denial.
                            if (all) {
                                val fragment =
                                    supportFragmentManager.findFragmentByTag("EditFragment") as BitmapProvider
                                fragment.bitmap?.let {
                                    // The bitmap is written off the main thread, and startLoad
                                    // receives the path of the saved file.
                                    scope.launch(Dispatchers.IO) {
                                        val path = MediaRepository.saveBitmap(this@PhotoEditActivity, it)
                                        viewModel.startLoad(path, applicationContext)
                                    }
                                } ?: finishWithMessage(getString(R.string.nc_camera_works_failure))
                            } else finishWithMessage(getString(R.string.nc_camera_works_failure))
                        }
                    })
            } else {
                val fragment =
                    supportFragmentManager.findFragmentByTag("EditFragment") as BitmapProvider
                fragment.bitmap?.let {
                    scope.launch(Dispatchers.IO) {
                        val path = MediaRepository.saveBitmap(this@PhotoEditActivity, it)
                        viewModel.startLoad(path, applicationContext)
                    }
                } ?: finishWithMessage(getString(R.string.nc_camera_works_failure))
            }
        }
        // Any emission finishes the activity with the success string, whatever value is emitted.
        viewModel.loading.observe(this) { finishWithMessage(getString(R.string.nc_camera_works_success)) }
    }
}
