/*
 * Shows one discover category's wallpapers in a two-column staggered grid, paging them in from
 * AppContext.fetchPage and reporting clicks and impressions to BaseCollector. onViewCreated reads
 * the category id and title that newInstance stored in the arguments, wires the adapter and grid,
 * shows placeholders and requests the first page. Every load goes through loadPage, which fetches
 * off the main thread and hands the result to onPageLoaded or onLoadFailed. The cursor field is
 * the shared paging state: 0 means the next result replaces the list, and any other value means it
 * is appended.
 */
package app.discover.picture

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.core.ext.AppContext as ActivityResultLoginHandler
import app.ui.preview.AdLoadCallback as PictureAdapter
import app.ui.stat.collector.BaseCollector
import app.ui.base.BaseFragment
import app.ui.base.LoadState as ConnectivityChecker
import app.discover.data.AppContext
import app.picture.model.PreviewUpdateMsg
import app.ai.model.WallpaperItem
import app.net.api.PageResponse
import zalnoTix.WorkPagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PictureListFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    /**
     * Pictures in display order; adapter positions index into this list, so clicks and impressions
     * read from it.
     */
    private val pictures: MutableList<WallpaperItem> = mutableListOf()
    /**
     * Ids already in pictures, used to drop duplicates that arrive in a later page.
     */
    private val pictureIds: MutableList<String> = mutableListOf()
    private var adapter: PictureAdapter? = null
    private var pageResponse: PageResponse<WallpaperItem>? = null

    /**
     * Number of items requested per fetch.
     */
    private var pageSize = 5
    /**
     * Holds the next page's cursor from the last non-final response; refresh resets it to 0.
     */
    private var cursor: Long = 0
    /**
     * Stays -1 when the arguments carry no id.
     */
    private var categoryId = -1
    private var title: String? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var errorView: View? = null
    private var emptyView: TextView? = null

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)
        inflateRootView(R.layout.fragment_picture_list)
    }


    companion object {
        fun newInstance(id: Int, title: String?): Fragment {
            val fragment = PictureListFragment()
            val bundle = Bundle()
            bundle.putInt("extra_id", id)
            bundle.putString("extra_title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        // Arguments are read here instead of in setupView because loadPage needs categoryId and
        // the click handler needs title.
        categoryId = arguments?.getInt("extra_id", -1) ?: -1
        title = arguments?.getString("extra_title")
        EventBus.getDefault().register(this)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh)
        errorView = rootView.findViewById(R.id.include_error)
        emptyView = rootView.findViewById(R.id.tv_empty)
        if (emptyView != null) {
            val text = emptyView!!.text.toString()
            val spannableStringBuilder = SpannableStringBuilder(text)
            // Colors the characters at indexes 2 and 3 of the empty text; the end index 4 is
            // exclusive.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(emptyView!!.context, R.color.sfc_error_stoke)),
                2,
                4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            emptyView!!.text = spannableStringBuilder
        }
        emptyView?.let {
            // Tapping the empty view reloads the first page, forces a refresh and shows the error
            // view again if that page is empty.
            ActivityResultLoginHandler.throttleClick(it, 0L, { loadPage(showError = true, forceRefresh = true, cursor = 0) }, 1, null)
        }
        setupAdapter()
        initRecyclerView()
        showPlaceholders()
        loadPage(showError = true, cursor = 0)
    }

    /**
     * Sticky, so the last posted PreviewUpdateMsg is delivered as soon as onViewCreated registers.
     * The whole grid is then redrawn.
     */
    @Subscribe(sticky = true)
    fun updateList(event: PreviewUpdateMsg?) {
        adapter?.notifyDataSetChanged()
    }

    // Fills the grid with placeholder items until the first page arrives.
    private fun showPlaceholders() {
        // The placeholders never enter pictures, so clicks and impressions are ignored until real
        // data arrives.
        val placeholders = MutableList(20) { WallpaperItem("-1", false) }
        adapter?.setItems(placeholders)
    }

    private fun setupAdapter() {
        adapter = PictureAdapter()
        adapter?.apply {
            // Tells RecyclerView that item ids stay the same across setItems calls.
            setHasStableIds(true)

            setLoadMoreAction {
                loadPage(cursor = cursor)
            }

            setClickListener { view, position ->
                if (position in pictures.indices) {
                    val wallpaper = pictures[position]
                    BaseCollector.trackClick(
                        eventName = "PictureClick",
                        contentId = wallpaper.id,
                        refVal = title,
                        strategyValue = "DiscoverPage"
                    )

                    // Opens the pager with the whole list, the tapped position and the current
                    // cursor, so the pager can continue paging the same category.
                    WorkPagerActivity.start(
                        context = view.context,
                        cursor = cursor,
                        position = position,
                        tabId = categoryId,
                        tabTitle = title,
                        pictures = pictures
                    )
                }
            }
        }
    }

    private fun onPageLoaded(
        showError: Boolean,
        pageResponse: PageResponse<WallpaperItem>?
    ) {
        // Restores the list and stops the refresh spinner for any result, even a null one.
        swipeRefresh?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        swipeRefresh?.isRefreshing = false

        if (adapter == null || pageResponse == null) return

        val list = pageResponse.items()
        if (list.isNullOrEmpty()) {
            // An empty page matters only on a first load. An empty later page leaves the list and
            // load state unchanged.
            if (cursor == 0L) {
                if (showError) {
                    showErrorView()
                } else {
                    // With no error display, which is the case for swipe refresh, the footer shows
                    // NO_DATA instead of the error view.
                    adapter!!.setLoadOnNoData(true)
                    adapter!!.setLoadState(ConnectivityChecker.NO_DATA)
                }
            }
        } else {
            // Checks the field, not the requested cursor. After refresh sets it to 0, the new
            // first page replaces the old list.
            if (cursor == 0L) {
                pictures.clear()
                pictureIds.clear()
            }
            if (!pageResponse.isEnd) {
                // For example, if the first page returns nextCursor 20, cursor becomes 20 and
                // later loads append. A final page leaves cursor as it was and sets NO_DATA so
                // that no further loads are offered.
                cursor = pageResponse.nextCursor().toLong()
                adapter!!.setLoadState(ConnectivityChecker.COMPLETE)
            } else {
                adapter!!.setLoadOnNoData(false)
                adapter!!.setLoadState(ConnectivityChecker.NO_DATA)
            }
            // Skip pictures already in the list.
            for (wallpaper in list) {
                // If page one holds ids a and b and page two holds b and c, only c is added.
                if (pictureIds.contains(wallpaper.id)) continue
                pictureIds.add(wallpaper.id)
                pictures.add(wallpaper)
            }
            adapter!!.setItems(pictures)
        }
    }


    private fun loadPage(
        showError: Boolean = false,
        forceRefresh: Boolean = false,
        cursor: Long
    ) {
        lifecycleScope.launch {
            try {
                // The fetch runs on the IO dispatcher. The result handling after it runs back on
                // the lifecycle scope's main dispatcher, where touching views is allowed.
                val response = withContext(Dispatchers.IO) {
                    AppContext
                        .fetchPage(cursor, pageSize, categoryId, forceRefresh)
                }
                pageResponse = response
                onPageLoaded(showError, response)
            } catch (e: Exception) {
                // Any exception from the fetch or from onPageLoaded ends up here.
                onLoadFailed(showError)
            }
        }
    }

    private fun showErrorView() {
        errorView?.visibility = View.VISIBLE
        swipeRefresh?.visibility = View.GONE
    }

    /**
     * One slot per span; the two lookups reuse the same array.
     */
    private val visiblePositions = IntArray(2)
    /**
     * Ids already reported, kept for the fragment's lifetime so that scrolling back does not
     * report a picture again.
     */
    private val shownIds = HashSet<String>()

    // Reports each visible picture once, after scrolling has stopped.
    private fun trackVisibleShows() {
        val layoutManager = recyclerView?.layoutManager as? StaggeredGridLayoutManager ?: return
        // Takes the first position of span 0 and the last position of span 1. For example, firsts
        // [0, 1] and lasts [6, 7] give the range 0..7.
        val firstVisible = layoutManager.findFirstVisibleItemPositions(visiblePositions)[0]
        val lastVisible = layoutManager.findLastVisibleItemPositions(visiblePositions)[1]
        // Skips the range when nothing is visible (-1) or when it reaches past loaded pictures,
        // such as placeholder rows.
        if (firstVisible >= 0 && firstVisible <= lastVisible && lastVisible < pictures.size) {
            for (i in firstVisible..lastVisible) {
                val wallpaper = pictures[i]
                if (!shownIds.contains(wallpaper.id)) {
                    BaseCollector.trackShow(
                        eventName = "PictureShow",
                        contentId = wallpaper.id,
                        refVal = title,
                        strategyValue = "DiscoverPage",
                        recoTag = wallpaper.tag,
                        recoStrategy = wallpaper.strategy
                    )
                    shownIds.add(wallpaper.id)
                }
            }
        }
    }

    private fun initRecyclerView() {
        recyclerView?.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@PictureListFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Waits until scrolling stops, so items passed during a fling are not counted.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackVisibleShows()
                    }
                }
            })
        }

        swipeRefresh?.setOnRefreshListener {
            refresh()
        }
    }


    private fun refresh() {
        // Must happen before the load so that onPageLoaded clears the list instead of appending to
        // it.
        cursor = 0
        loadPage(forceRefresh = true, cursor = 0)
    }

    private fun onLoadFailed(showError: Boolean) {
        swipeRefresh?.isRefreshing = false

        // Load-more and swipe refresh pass showError as false, so their failures keep the current
        // list visible.
        if (showError) {
            errorView?.visibility = View.VISIBLE
            swipeRefresh?.visibility = View.GONE
        }


    }
}
