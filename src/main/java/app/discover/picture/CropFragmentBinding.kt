/*
 * Subclasses get a bare ViewPager2 as their view and fill it by calling initData. initData reads
 * the serialized works list and the start position from the arguments and shows each work
 * full-screen through Glide. It returns early until the view exists, so call it from
 * onCreateContent or later. lazyLoad runs on the first resume only.
 */
package app.discover.picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ai.model.WallpaperItem
import com.bumptech.glide.Glide

/**
 * The works pager's base: a page a picture for the works in its arguments ("works",
 * "currentPosition"). [onCreateContent] runs once its view is made, [lazyLoad] the first time it is
 * shown.
 */
abstract class CropFragmentBinding : Fragment() {
    /**
     * Held only while the view exists and cleared in onDestroyView, so the fragment keeps no dead
     * view.
     */
    private var pager: ViewPager2? = null
    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { pager = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCreateContent(savedInstanceState)
    }

    open fun onCreateContent(bundle: Bundle?) {}

    abstract fun lazyLoad()

    override fun onResume() {
        super.onResume()
        // The flag is never reset, so a recreated view or a later resume does not call lazyLoad
        // again.
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pager = null
    }

    /** Shows the works a page each, from the current one. */
    @Suppress("UNCHECKED_CAST")
    fun initData() {
        val works = arguments?.getSerializable("works") as? List<WallpaperItem> ?: return
        val pager = pager ?: return
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = works.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val work = works[position]
                // Prefers the original picture and falls back to the thumbnail.
                Glide.with(holder.itemView).load(work.originUrl ?: work.thumbnailUrl).into(holder.itemView as ImageView)
            }
        }
        // Jumps without animation; a missing key or missing arguments start at page 0.
        pager.setCurrentItem(arguments?.getInt("currentPosition") ?: 0, false)
    }
}
