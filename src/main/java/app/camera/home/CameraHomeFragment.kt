/*
 * Shows a three-column grid of wallpaper pictures loaded page by page from PictureLoader, topped
 * by two inflated header views whose five buttons open SelectPhotoActivity after a storage-read
 * permission request. onBindingCreated builds the grid and adapter first, then queryData fetches
 * the first page into the pictures list. Later pages arrive through the adapter's load-more
 * module, which calls loadMore and is then told whether paging has finished. Both fetches run in a
 * MainScope, so their results are applied on the main thread, and onDestroy cancels that scope.
 */
package app.camera.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.camera.databinding.MainAppBinding
import app.ui.permission.PermissionUtils
import app.wallpaper.picture.LoadResult
import app.wallpaper.picture.PictureLoader
import app.wallpaper.picture.PictureWallpaper
import camera.SelectPhotoActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import loadmore.CustomLoadMoreView
import ui.base.ApiException
import ui.base.BaseAdaptActivity

class CameraHomeFragment : BaseAdaptActivity<MainAppBinding>() {

    companion object {
        fun create(): CameraHomeFragment {
            return CameraHomeFragment()
        }
    }

    var appBinding: MainAppBinding? = null
    var adapter: CameraImageAdapter? = null
    private val scope = MainScope()

    /**
     * The list of loaded pictures, handed to the adapter and counted to choose the next page to
     * fetch.
     */
    private val pictures = ArrayList<PictureWallpaper>()
    /**
     * Sent with every fetch, used to derive the next page number and to detect the last page.
     */
    private val pageSize = 9

    override fun onDestroy() {
        super.onDestroy()
        // Cancels fetches still running, so their results are not applied after the screen is
        // destroyed.
        scope.cancel()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): MainAppBinding {
        return MainAppBinding.inflate(inflater)
    }

    override fun onBindingCreated(binding: MainAppBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)
        // Setup and the first fetch run only when an activity is attached; otherwise the grid
        // stays empty and no request is made.
        activity?.let {
            appBinding = binding
            setupRecyclerView()
            queryData()
        }
    }

    override fun getPresenter(): ApiException {
        return ApiException
    }

    fun queryData() {
        scope.launch {
            // The next page comes from the count already held: 0 pictures gives page 1, 9 gives
            // page 2, and a partial 5 still gives page 1 because of integer division.
            val page = pictures.size / pageSize + 1
            val wallpaper = PictureLoader.Companion.getInstance().fetchWallpapers(page, pageSize)
            when (wallpaper) {
                is LoadResult.Error -> {
                    // On error only a log line is written; the load-more state is left as it is.
                    Log.i("wang", "queryData error")
                }
                is LoadResult.Success -> {
                    appBinding
                    // Appends to the same list given to CameraImageAdapter in setupRecyclerView,
                    // which also drives the page number of later fetches.
                    pictures.addAll(wallpaper.data)
                    adapter?.loadMoreModule?.isEnableLoadMore = true
                    binding.rlv.setAdapter(adapter)
                }
            }
        }
    }

    fun loadMore() {
        Log.i("wang", "loadMore api called")
        scope.launch {
            // Uses the same page formula as queryData, so the result depends on how many pictures
            // are already held.
            val page = pictures.size / pageSize + 1
            val wallpaper = PictureLoader.Companion.getInstance().fetchWallpapers(page, pageSize)
            when (wallpaper) {
                is LoadResult.Error -> {
                    Log.i("wang", "loadMore error")
                    // Puts the load-more module into its failed state, but only while an activity
                    // is still attached.
                    activity?.let {
                        adapter?.let {
                            it.loadMoreModule?.loadMoreFail()
                        }
                    }
                }

                is LoadResult.Success -> {
                    // Results are applied only if onBindingCreated has stored the binding.
                    appBinding?.let {
                        val recyclerView = binding.rlv
                        adapter?.addData(wallpaper.data)
                        // A page shorter than pageSize ends paging; a full one lets the load-more
                        // module request again.
                        if (wallpaper.data.size < pageSize) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    }
                }

            }
        }
    }

    fun setupRecyclerView() {
        val recyclerView = binding.rlv
        // Three columns, so a full page of 9 fills three rows.
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        adapter = CameraImageAdapter(pictures)

        recyclerView.adapter = adapter
        // Inflated against the grid's parent for its layout params but not attached; the adapter
        // adds it as a header below.
        val header = layoutInflater.inflate(
            LayoutResources.nc_camera_home_fragment_header,
            recyclerView.parent as ViewGroup,
            false
        )
        val listTitle = layoutInflater.inflate(
            LayoutResources.nc_camera_home_fragment_list_title,
            recyclerView.parent as ViewGroup,
            false
        )
        // Headers are added in this order, so the view with the five tool buttons sits above the
        // list title.
        adapter?.let {
            it.addHeaderView(header)
        }
        adapter?.let {
            it.addHeaderView(listTitle)
        }
        // Each tool button maps to its own handler, and each handler passes a different integer to
        // SelectPhotoActivity.start.
        header.findViewById<View>(ResourceIds.duibi).setOnClickListener {
            onCompareClick(it)
        }
        header.findViewById<View>(ResourceIds.tuya).setOnClickListener {
            onTuyaClick(it)
        }
        header.findViewById<View>(ResourceIds.tiezhi).setOnClickListener {
            onTiezhiClick(it)
        }
        header.findViewById<View>(ResourceIds.jietu).setOnClickListener {
            onJietuClick(it)
        }
        header.findViewById<View>(ResourceIds.lujing).setOnClickListener {
            onPathClick(it)
        }


        adapter?.loadMoreModule?.isEnableLoadMore = true
        adapter?.loadMoreModule?.loadMoreView = CustomLoadMoreView()
        // When the module asks for more items, this starts loadMore, which later reports complete,
        // end or fail back to the module.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            onLoadMoreRequest()
        }
    }

    private fun onLoadMoreRequest() {
        loadMore()
        Log.i("wang", "load more call")
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE and starts SelectPhotoActivity with 4 once granted; the
     * result arrays are ignored, and a denial does nothing.
     */
    private fun onCompareClick(view: View) {
        activity?.let {
            PermissionUtils.requestPermissions(it,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                { permissions, grantResults ->
                    SelectPhotoActivity.start(
                        it,
                        4
                    )
                },
                { }
            )
        }
    }

    /**
     * Same permission flow as onCompareClick, passing 2.
     */
    private fun onJietuClick(view: View) {
        activity?.let {
            PermissionUtils.requestPermissions(it,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                { permissions, grantResults ->
                    SelectPhotoActivity.start(
                        it,
                        2
                    )
                },
                { }
            )
        }
    }

    /**
     * Same permission flow as onCompareClick, passing 1.
     */
    private fun onTiezhiClick(view: View) {
        activity?.let {
            PermissionUtils.requestPermissions(it,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                { permissions, grantResults ->
                    SelectPhotoActivity.start(
                        it,
                        1
                    )
                },
                { }
            )
        }
    }

    /**
     * Same permission flow as onCompareClick, passing 0.
     */
    private fun onPathClick(view: View) {
        activity?.let {
            PermissionUtils.requestPermissions(it,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                { permissions, grantResults ->
                    SelectPhotoActivity.start(
                        it,
                        0
                    )
                },
                { }
            )
        }
    }

    /**
     * Same permission flow as onCompareClick, passing 3.
     */
    private fun onTuyaClick(view: View) {
        activity?.let {
            PermissionUtils.requestPermissions(it,
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                { permissions, grantResults ->
                    SelectPhotoActivity.start(
                        it,
                        3
                    )
                },
                { }
            )
        }
    }
}
