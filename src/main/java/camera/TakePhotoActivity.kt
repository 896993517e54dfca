/*
 * Shows a camera preview with a grid overlay and takes a photo through the launcher when the
 * capture button is pressed, then opens the edit screen for that image with the edit type it was
 * started with. The camera starts only once every permission in REQUIRED_PERMISSIONS is granted;
 * otherwise they are requested under code 10, and a refusal shows a toast and closes the screen.
 * The image lookup runs in a main-thread scope that lives as long as the activity.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.camera.databinding.TakePhotoBinding
import app.camera.home.R
import app.common.util.helper.CropFragmentBinding
import capture.image3.camera.home.GridMode
import media.image3.home.CameraLauncher
import media.image3.home.controls.AppContext
import media.image3.home.controls.BaseCollector
import media.image3.home.controls.CacheCleaner
import app.media.gallery.MediaRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ui.base.BaseBindingActivity

class TakePhotoActivity : BaseBindingActivity<TakePhotoBinding>() {

    private val lensFacing = BaseCollector.BACK
    private val flashMode = AppContext.OFF
    private val captureMode = CacheCleaner.PICTURE
    private val scope = MainScope()

    private var editType = 0

    private var binding : TakePhotoBinding? = null
    /**
     * The lambda reads binding each time it is called, so it yields null until onBindingCreated
     * has stored the binding.
     */
    private val launcher = CameraLauncher(this, this,
        replacement = { binding?.preview })

    override fun inflateBinding(inflater: LayoutInflater) = TakePhotoBinding.inflate(inflater)

    override fun onBindingCreated(binding: TakePhotoBinding, savedInstanceState: Bundle?) {
        this.binding = binding

        // Falls back to 0 when the caller did not set the extra, which start always does.
        editType = intent.getIntExtra("edit_type", 0)

        binding.imageCaptureButton.setOnClickListener {
            launcher.takePhoto(
                attempts = { },
                success = { uri ->
                    scope.launch {
                        val photo = MediaRepository.getLatestImage(this@TakePhotoActivity, uri)
                        if (photo != null) {
                            PhotoEditActivity.start(this@TakePhotoActivity, photo, editType)
                        } else {
                            CropFragmentBinding.showToast(getString(R.string.nc_camera_works_failure))
                        }
                        // Runs on both branches, so the screen closes after a photo whether or not
                        // the image was found.
                        finish()
                    }
                }
            )
        }

        binding.preview.setGrid(GridMode.DRAW_PHI)

        // Request code 10 must match the check in onRequestPermissionsResult, or the camera never
        // starts after a grant.
        if (hasPermissions()) { startCamera() }
        else { ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 10) }
    }

    override fun onDestroy() {
        // Cancels any image lookup still pending from the capture callback, so it cannot open the
        // editor after this activity is gone.
        scope.cancel()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // Re-checks every permission instead of reading grantResults, so a partial grant also
            // ends in the toast and finish.
            if (hasPermissions()) { startCamera() }
            else {
                Toast.makeText(this, resources.getString(R.string.nc_camera_select_no_permission), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun startCamera() { launcher.capture(captureMode, lensFacing, flashMode) { } }

    private fun hasPermissions(): Boolean { return REQUIRED_PERMISSIONS.all { ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED } }

    companion object {
        private val REQUIRED_PERMISSIONS =
            mutableListOf(Manifest.permission.CAMERA).apply {
                // Storage write permission is added only on API 28 and below; on newer versions
                // only the camera permission is required.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }.toTypedArray()

        fun start(context: Context, editType: Int) {
            with(Intent(context, TakePhotoActivity::class.java)) {
                putExtra("edit_type", editType)
                context.startActivity(this)
            }
        }
    }
}
