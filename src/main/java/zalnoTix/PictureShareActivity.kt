/*
 * Builds a shareable picture screen and saves it to a JPEG file, then returns that file's path to
 * the caller. The companion starter puts the URL, cover drawable and optional output path into
 * extras. onCreate reads those extras, fills in the time and date labels, and picks one of two
 * paths. With a URL, loadPicture shows the picture, sets a blurred copy as the background,
 * captures the root view and saves it. Without a URL, saveBitmap(null) finishes with no path.
 * Loading and file work run on Dispatchers.IO, and view and result updates run on the main thread.
 */
package zalnoTix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.base.BaseActivity
import app.ui.storage.app.StoragePaths
import app.ui.util3.CacheRecord
import app.util3.DateFormatter
import app.util3.ToastUtils2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictureShareActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_picture_share

    override fun isImmersive() = false
    fun hasToolbar() = false

    lateinit var bgImageView: ImageView
    lateinit var pictureImageView: ImageView
    lateinit var pictureCoverImageView: ImageView

    lateinit var imageRootView: View

    /**
     * Zero means no cover was passed; onCreate sets a cover image only for positive values.
     */
    var coverResId = 0

    var url: String? = null
    lateinit var outFile: File

    /**
     * Cancelled in onDestroy, so a pending load or save stops before it can touch views or call
     * finish after the activity is gone.
     */
    val scope = MainScope()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent.getStringExtra("intentKeyUrl")
        coverResId = intent.getIntExtra("intentKeyCover", 0)
        val outFilePath = intent.getStringExtra("intentKeyOutFilePath")
        // With no path extra, every share writes to the same sharePictureTemp.jpg in the storage
        // dir and overwrites the previous one.
        outFile = File(outFilePath ?: StoragePaths.getStorageDir(this) + "/sharePictureTemp.jpg")
        bgImageView = findViewById(R.id.iv_bg)
        pictureImageView = findViewById(R.id.iv_picture)
        pictureCoverImageView = findViewById(R.id.iv_cover)
        if (coverResId > 0) {
            pictureCoverImageView.setImageResource(coverResId)
        }
        imageRootView = findViewById(R.id.rootView)
        val timeTextView: TextView = findViewById(R.id.tv_time)
        val dateTextView: TextView = findViewById(R.id.tv_date)
        val time = DateFormatter.INSTANCE.format("HH:mm")
        val date = DateFormatter.INSTANCE.format("MM/dd")
        val week = DateFormatter.INSTANCE.getWeekdayName()
        timeTextView.text = time
        dateTextView.text = "$week $date"

        if (url == null) {
            saveBitmap(null)
        } else {
            loadPicture(url!!)
        }
    }

    fun loadPicture(url: String) {
        Glide.with(pictureImageView)
            .load(url)
            .into(pictureImageView)
        scope.launch {
            // Load the picture at full size and blur it for the background
            val blur = withContext(Dispatchers.IO) {
                try {
                    val bitmap = Glide.with(pictureImageView.context)
                        .asBitmap()
                        .load(url)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                    CacheRecord.blur(bgImageView.context, bitmap, 25, false)
                } catch (e: Exception) {
                    null
                }
            }
            // Any exception while loading or blurring gives null. The activity then finishes
            // without calling setResult, so the caller gets the default cancelled result instead
            // of RESULT_OK.
            if (blur == null) {
                ToastUtils2.show(pictureImageView.context, R.string.tip19)
                finish()
                return@launch
            }
            bgImageView.setImageBitmap(blur)
            // Waits 300 ms after setting the background so the capture below can include it and
            // the foreground picture that Glide loads separately.
            delay(300)
            var result = false
            // Render the composed view and write it out as JPEG
            withContext(Dispatchers.IO) {
                try {
                    val bitmap = CacheRecord.captureView(imageRootView)
                    FileOutputStream(outFile).use { out ->
                        result = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out) ?: false
                        out.flush()
                    }
                } catch (e: IOException) {
                    result = false
                }
            }
            // RESULT_OK is sent even when saving failed. Callers must check for the path extra,
            // which is added only on success.
            setResult(RESULT_OK, Intent().apply {
                if (result) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            })
            finish()
        }
    }

    fun saveBitmap(bitmap: Bitmap?) {
        scope.launch {
            var result = false
            withContext(Dispatchers.IO) {
                // With a null bitmap, as passed from onCreate when there is no URL, this still
                // creates or truncates outFile. Result stays false, so no path is returned.
                val out = FileOutputStream(outFile)
                result = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out) ?: false
                out.flush()
                out.close()
            }
            setResult(RESULT_OK, Intent().apply {
                if (result) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            })
            finish()
        }
    }

    companion object {
        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            url: String?,
            @DrawableRes coverResId: Int,
            outFilePath: String? = null,
        ) {
            val intent = Intent(activity, PictureShareActivity::class.java)
            // These keys must match the ones read in onCreate. A null outFilePath makes onCreate
            // fall back to the default file.
            intent.putExtra("intentKeyUrl", url)
            intent.putExtra("intentKeyCover", coverResId)
            intent.putExtra("intentKeyOutFilePath", outFilePath)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
