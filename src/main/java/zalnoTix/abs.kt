/*
 * Hosts a share-preview fragment, then saves a picture of it as a JPEG file and returns that
 * file's path to the caller. Callers start it through the companion's startActivityForResult,
 * whose extras onCreate reads back to build the fragment and pick the output file. Both loadUrl
 * and saveBitmap write to outFile on the IO dispatcher inside scope, then set the result and
 * finish; onDestroy cancels that scope.
 */
package zalnoTix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import app.picture.model.ShareInfo
import app.ui.share.SharePreviewFragment as CacheRecord
import app.ui.storage.app.StoragePaths
import app.ui.util3.CacheRecord as ViewCapture
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class abs : BaseActivity() {
    private val intentKeyIsMultiple = "intentKeyIsMultiple"
    private val intentKeyShareInfo = "intentKeyShareInfo"
    private val intentKeyOutFilePath = "intentKeyOutFilePath"
    /**
     * Assigned only in onCreate, so loadUrl or saveBitmap must not run before it or the lateinit
     * access throws.
     */
    private lateinit var outFile : File
    
    val scope = MainScope()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shareInfo = intent.getSerializableExtra(intentKeyShareInfo) as? ShareInfo
        val isMultiple = intent.getBooleanExtra(intentKeyIsMultiple, false)
        val outPath = intent.getStringExtra(intentKeyOutFilePath)
        val isOnlySavePic = intent.getBooleanExtra("isOnlySavePic", false)
        supportFragmentManager.beginTransaction().replace(
            com.bytedance.sdk.openadsdk.R.id.container,
            CacheRecord.companion.newInstance(isMultiple, isOnlySavePic, shareInfo),
        ).commitAllowingStateLoss()
        // Without a path extra the file is sharePictureTemp.jpg under the cache dir, and each
        // write truncates it.
        outFile = File(outPath ?: StoragePaths.cacheDirPath(this) + "/sharePictureTemp.jpg")
    }

    fun loadUrl(rootView: View) {
        scope.launch {
            // rootView is captured only after this 300 ms pause.
            delay(300L)
            var isSuccess = false
            withContext(Dispatchers.IO) {
                val bitmap = ViewCapture.captureView(rootView)
                val fos = FileOutputStream(outFile)
                // A null bitmap leaves isSuccess false, yet the FileOutputStream has already
                // created an empty file.
                isSuccess = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
            }
            // The result is RESULT_OK even when writing failed; only the presence of the path
            // extra tells the caller the file holds an image.
            this@abs.setResult(RESULT_OK, Intent().apply {
                if (isSuccess) putExtra(intentKeyOutFilePath, outFile.path)
            })
            finish()
        }
    }

    /**
     * Writes the given bitmap at once, with no delay or view capture, and ends the activity the
     * same way as loadUrl.
     */
    fun saveBitmap(bitmap: Bitmap?) {
        scope.launch {
            var isSuccess = false
            withContext(Dispatchers.IO) {
                val fos = FileOutputStream(outFile)
                isSuccess = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos) ?: false
                fos.flush()
                fos.close()
            }
            setResult(RESULT_OK, Intent().apply {
                if (isSuccess) putExtra(intentKeyOutFilePath, outFile.path)
            })
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelling stops any pending write coroutine from calling setResult or finish after
        // destruction.
        scope.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int = 2131558432

    fun isTransparentStatusBar(): Boolean = false

    override fun isFullScreen(): Boolean = false

    companion object {

        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            shareInfo: ShareInfo,
            isMultiple: Boolean,
            isOnlySavePic: Boolean,
            outFilePath: String? = null,
        ) {
            val intent = Intent(activity, abs::class.java)
            // These literal keys must stay equal to the instance fields and the string onCreate
            // reads.
            intent.putExtra("intentKeyIsMultiple", isMultiple)
            intent.putExtra("intentKeyShareInfo", shareInfo)
            intent.putExtra("intentKeyOutFilePath", outFilePath)
            intent.putExtra("isOnlySavePic", isOnlySavePic)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
