/*
 * Supplies the load-more footer for an adapter built on BaseLoadMoreView: one inflated layout, and
 * one child view in it for each state (loading, complete, end and failed). Each of the four ids
 * must exist in that layout, since getView looks them up there.
 */
package loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.camera.home.LayoutResources
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdeno.wallpaperaccts.R

/**
 * The picture list's footer: one line for each load-more state.
 */
class CustomLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(LayoutResources.nc_camera_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_complete)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_end)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_fail)
}
