/*
 * Page fragment built from a list of WallpaperItem works and a starting position, whose content
 * setup is left to CropFragmentBinding plus initData.
 */
package app.discover.picture

import android.os.Bundle
import app.ai.model.WallpaperItem
import java.io.Serializable

class WorkPageFragment : CropFragmentBinding() {
    companion object Factory{
        fun newInstance(position: Int, works: List<WallpaperItem>?): WorkPageFragment {
            val fr = WorkPageFragment()
            val bundle = Bundle()
            // The keys "currentPosition" and "works" are what the inherited code must read back.
            bundle.putInt("currentPosition", position)
            bundle.putSerializable("works", works as Serializable?)
            fr.arguments = bundle
            return fr
        }
    }

    override fun onCreateContent(bundle: Bundle?) {
        super.onCreateContent(bundle)
        // initData runs only after the parent has set up the content.
        initData()
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
