/*
 * Binds a CameraX preview and still capture to a lifecycle and saves shots as JPEG entries in the
 * shared image collection. capture waits for the camera provider on the main executor, unbinds
 * whatever was bound before and binds the chosen lens. Only then does it store the ImageCapture
 * that takePhoto needs; until that has happened, takePhoto goes straight to its failure callback.
 * Every callback here runs on the main executor.
 */
package media.image3.home

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import media.image3.home.controls.AppContext
import media.image3.home.controls.BaseCollector
import media.image3.home.controls.CacheCleaner
import zalnoTix.CameraPreviewLayout

/**
 * Runs the camera for a screen: [capture] binds the preview and the still capture to [owner]'s
 * lifecycle, showing the preview in the layout [replacement] gives; [takePhoto] saves a picture to
 * the media store.
 */
class CameraLauncher(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val replacement: () -> CameraPreviewLayout?,
) {
    /**
     * This stays null until a bind in capture succeeds, and afterwards it keeps the last bound use
     * case.
     */
    private var imageCapture: ImageCapture? = null

    fun capture(mode: CacheCleaner, lensFacing: BaseCollector, flash: AppContext, onReady: () -> Unit) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // If the preview layout is gone by the time the provider is ready, nothing is bound
            // and onReady never runs.
            val layout = replacement() ?: return@addListener
            val provider = future.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(layout.`getSurfaceProvider$camerax_release`())
            val capture = ImageCapture.Builder().setFlashMode(flash.flashMode).build()
            // Any value but FRONT, BACK included, selects the back camera.
            val selector = if (lensFacing == BaseCollector.FRONT) CameraSelector.DEFAULT_FRONT_CAMERA
            else CameraSelector.DEFAULT_BACK_CAMERA
            try {
                // Clearing earlier bindings first lets capture be called again, for instance to
                // switch lens, without leaving two sets of use cases bound.
                provider.unbindAll()
                layout.`setCamera$camerax_release`(provider.bindToLifecycle(owner, selector, preview, capture))
                imageCapture = capture
                onReady()
            } catch (e: IllegalArgumentException) {
                // bindToLifecycle throws this when the device has no camera for the selector;
                // imageCapture then keeps its earlier value and onReady is not called.
                Log.w("CameraLauncher", "No camera for $mode", e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /** [success] gets the saved picture's uri; [attempts] runs when no picture could be taken. */
    fun takePhoto(attempts: () -> Unit, success: (Uri) -> Unit) {
        val capture = imageCapture ?: return attempts()
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        val options = ImageCapture.OutputFileOptions.Builder(
            context.contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        ).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(results: ImageCapture.OutputFileResults) {
                // A save that reports no uri counts as a failure, so success only ever receives a
                // non-null uri.
                results.savedUri?.let(success) ?: attempts()
            }

            override fun onError(exception: ImageCaptureException) {
                attempts()
            }
        })
    }
}
