/*
 * Shows the result image of one AI history record, picked from a list passed in the intent, and
 * lets the user delete it. The companion's startActivity writes the list and index into extras,
 * and onCreate reads them back into works and currentPosition. deleteWork later uses the same two
 * fields to find the record, remove it locally and post the shorter list over EventBus before
 * closing.
 */
package zalnoTix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import app.ui.activity.BaseToolbarActivity
import app.ai.api.AdDismissListener
import app.ai.model.AiHistoryRecord
import app.ai.event.ActionMessage as WorkEvent
import app.util.core.view.setDebounceClick
import app.net.api.ApiException
import app.camera.account.WallpaperAccountSdk
import app.util3.ToastUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class WorkPreviewActivity : BaseToolbarActivity() {

    /**
     * -1 means no index was given; getOrNull then finds no record, so no image loads and the
     * delete sends -1 as the creation id.
     */
    private var currentPosition = -1
    private var works: MutableList<AiHistoryRecord>? = null

    override fun getLayoutId(): Int = R.layout.ai_activity_works_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentPosition = intent.getIntExtra("currentPosition", -1)
        // If the extra is missing or is not a list, works stays null and the screen shows nothing.
        works = (intent.getSerializableExtra("works") as? MutableList<AiHistoryRecord>)
        works?.getOrNull(currentPosition)?.let { Glide.with(this).load(it.resultUrl).into(findViewById(R.id.iv_work)) }
        initClick()
    }

    private fun initClick() {
        findViewById<View>(R.id.btn_delete).setDebounceClick {
            deleteWork()
        }
    }

    // Deletes the current work remotely, then drops it from the local list and notifies listeners.
    private fun deleteWork() {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val currentUserId = WallpaperAccountSdk.INSTANCE.userId
                    if (currentUserId != null) {
                        // A creation id that is missing or not numeric becomes -1, which is still
                        // passed to checkStatus.
                        val creationId = works?.getOrNull(currentPosition)?.creationId?.toIntOrNull() ?: -1
                        return@withContext AdDismissListener.checkStatus(creationId, currentUserId)
                    }
                    // With no signed-in user the result is false, so nothing is removed and the
                    // screen stays open.
                    return@withContext false
                }
                if (result && currentPosition != -1) {
                    works?.removeAt(currentPosition)
                    // Subscribers get the same list instance, now without the deleted record.
                    EventBus.getDefault().post(WorkEvent(works = works))
                    finish()
                }
            } catch (e: ApiException) {
                // Only ApiException shows this toast; a false result fails silently.
                ToastUtils2.show(this@WorkPreviewActivity, getString(R.string.ai_network_error))
            }
        }
    }

    companion object {

        fun startActivity(activity: Activity, list: List<AiHistoryRecord>, currentPosition: Int) {
            val intent = Intent(activity, WorkPreviewActivity::class.java)
            intent.putExtra("currentPosition", currentPosition)
            // The list must be Serializable at runtime, for example an ArrayList; onCreate reads
            // it back under the same "works" key.
            intent.putExtra("works", list as Serializable)
            activity.startActivity(intent)
        }
    }
}
