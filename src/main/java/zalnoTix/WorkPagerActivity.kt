/*
 * Opens a screen that hosts a WorkPageFragment over a list of pictures, starting at the tapped
 * position.
 */
package zalnoTix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ai.model.WallpaperItem
import app.discover.picture.WorkPageFragment
import java.io.Serializable

/** A discover page's pictures, paged, from the one tapped. */
class WorkPagerActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, cursor: Long, position: Int, tabId: Int, tabTitle: String?, pictures: List<WallpaperItem>) {
            // The list is copied into an ArrayList so it can travel as a Serializable extra; the
            // extra can be written only if the pictures themselves are serializable.
            context.startActivity(Intent(context, WorkPagerActivity::class.java)
                .putExtra("currentPosition", position)
                .putExtra("works", ArrayList(pictures) as Serializable))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            // The safe cast yields null if the extra is missing or has another type, and that null
            // is what the fragment receives.
            val works = intent.getSerializableExtra("works") as? List<WallpaperItem>
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, WorkPageFragment.newInstance(intent.getIntExtra("currentPosition", 0), works))
                .commit()
        }
    }
}
