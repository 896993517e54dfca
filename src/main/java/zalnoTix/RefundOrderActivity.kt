/*
 * Shows a screen with a user info bar and a paged list of orders that a page loader fetches. The
 * loader is created and registered in onCreate, then reports back through the two OrderListener
 * callbacks. Those callbacks hide the progress spinner and switch between the list, the empty
 * panel and the refresh panel. Tapping an order copies its id to the clipboard. Views are looked
 * up once and kept in a cache keyed by id.
 */
package zalnoTix;

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.data.VipOrder

import com.ai.app.R
import com.gyf.immersionbar.ImmersionBar

import app.ui.base.BaseActivity
import app.ui.base.LoadState as ConnectivityChecker
import zalnoTix.LoadingView as ProgressBarView
import app.camera.home.ResourceIds
import app.camera.home.StringLookup
import app.core.model.UserSession
import app.launch.Launcher
import app.core.vip.launch.openOrderList
import app.main.ui.vip.view.BaseView
import app.main.ui.vip.view.OrderListener
import app.pages.loader.vip.presenter.AppContext as PageLoader
import app.ui.vip.order.adapter.VipOrderAdapterDelegate
import app.util.core.view.setDebounceClick
import app.image.ImageUrlUtilsKt
import app.util3.ToastUtils2

class RefundOrderActivity : BaseActivity(), OrderListener {

    /**
     * Set in onCreate; loadData starts a full reload and loadMore asks for the next page, with
     * results arriving in onLoadFinished and onDataLoaded.
     */
    private var pageLoader: BaseView? = null
    /**
     * Holds the order id of the most recently tapped list item.
     */
    private var selectedOrderId: String? = null
    /**
     * Read from the launching intent and falls back to empty when the extra is absent; shown
     * unchanged in tv_expire_time whenever user info exists.
     */
    private var expireTime: String = ""

    private var orderAdapter: VipOrderAdapterDelegate? = null

    /**
     * Obtained lazily on the first item tap and released in onDestroy.
     */
    private var clipboardManager: ClipboardManager?=null

    /**
     * Only views that were found are stored, so a missing id is looked up again on every call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId(): Int {
        return R.layout.activity_refund_order
    }

    companion object {
        private const val REQUEST_LOGIN = 5001
    }

    /**
     * resultCode is not checked, so a cancelled login also refreshes the user bar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOGIN) {
            // 登录结束后刷新用户信息
            updateUserInfo()
        }
    }
    override fun setupStatusBar() {
        val statusBarHelper = ImmersionBar.with(this)
        // Dark status-bar icons, for use over a light background.
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The loader is registered before initViews, so the click and adapter callbacks that call
        // it find it non-null.
        pageLoader = PageLoader().also {
            addPlugin(it)
        }

        expireTime = intent.getStringExtra(StringLookup.lookupString("")) ?: ""

        initViews()

        // Shown before the first load; either listener callback hides it again.
        findViewCached<ProgressBarView>(ResourceIds.circle_progress_bar)?.show()
        pageLoader?.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()

        clipboardManager = null
    }

    fun initViews() {
        // 状态栏占位
        ImmersionBar.setStatusBarView(this, findViewCached<View>(ResourceIds.statusBarGap))

        //用户信息栏
        findViewCached<ConstraintLayout>(ResourceIds.layout_user_info)?.let { layout ->
            layout.setDebounceClick {
                // Taps on the user bar do nothing while already logged in.
                if (!UserSession.isLoggedIn()) {
                    // 未登录则启动登录流程
                    LoginLauncher.startActivityForResult(this@RefundOrderActivity, StringLookup.lookupString(""), null, REQUEST_LOGIN)
                }
            }
        }

        findViewCached<TextView>(ResourceIds.tvRefresh)?.let { view ->
            view.setDebounceClick {
                // Repeats the startup load: shows the spinner, then does a full reload rather than
                // a next-page load.
                findViewCached<ProgressBarView>(ResourceIds.circle_progress_bar)?.show()
                pageLoader?.loadData()
            }
        }

        // 返回键
        findViewCached<ImageView>(ResourceIds.ivBack)?.setOnClickListener { onBackPressed() }

        //续费去支付
        findViewCached<TextView>(ResourceIds.tv_renew)?.let { view ->
            view.setDebounceClick {
                Launcher.startActivity(this@RefundOrderActivity, StringLookup.lookupString(""), false, false, null)
            }
        }

        // Logged-in users open the order list; everyone else gets a web page titled with the
        // refund policy, started in a new task.
        findViewCached<TextView>(ResourceIds.apply_for_refund)?.setOnClickListener {
            if (UserSession.isLoggedIn())
                openOrderList(this)
            else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(StringLookup.lookupString(""), getString(R.string.title_refund_policy))
                intent.putExtra(StringLookup.lookupString(""), StringLookup.lookupString(""))
                startActivity(intent)
            }
        }

        findViewCached<RecyclerView>(ResourceIds.recyclerView)?.let { rv ->
            runCatching {
                orderAdapter = VipOrderAdapterDelegate { position ->
                    if (clipboardManager == null)
                        // Tries the service looked up by key first and falls back to the typed
                        // ClipboardManager lookup.
                        clipboardManager = (getSystemService(StringLookup.lookupString("")) ?: getSystemService(ClipboardManager::class.java)) as ClipboardManager

                    selectedOrderId = orderAdapter?.getData(position)?.orderId
                    // 将文本数据复制到剪贴板
                    val clip = ClipData.newPlainText( StringLookup.lookupString(""),orderAdapter?.getData(position)?.orderId)
                    clipboardManager?.setPrimaryClip(clip)
                    ToastUtils2.showToast( this,getString(R.string.str_toast_copied_to_clipboard))
                }
                // Scrolling to the end asks for the next page, while retry restarts from the first
                // page with the spinner shown.
                orderAdapter?.setLoadMoreAction {
                    pageLoader?.loadMore()
                }
                orderAdapter?.setRetryAction {
                    findViewCached<ProgressBarView>(ResourceIds.circle_progress_bar)?.show()
                    pageLoader?.loadData()
                }
                rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                rv.adapter = orderAdapter
            }
        }

        // Runs last so the user bar reflects the session state at startup.
        updateUserInfo()
    }

    /** 刷新用户信息栏 */
    fun updateUserInfo() {
        val userInfo = UserSession.getUserInfo()
        if (UserSession.isLoggedIn()) {
            findViewCached<TextView>(ResourceIds.tv_expire_time)?.visibility = View.VISIBLE
        } else {
            findViewCached<TextView>(ResourceIds.tv_user_name)?.setText(R.string.str_login)
        }
        if (userInfo == null) {
            findViewCached<TextView>(ResourceIds.tv_user_name)?.setText(R.string.str_login)
            findViewCached<TextView>(ResourceIds.tv_expire_time)?.visibility = View.GONE
        } else {

            val requestOptions = RequestOptions.circleCropTransform()
            // Loads the avatar as a circle-cropped image that caches the source data, shows a
            // placeholder while loading and skips the fade animation.
            Glide.with(this)
                .load(ImageUrlUtilsKt.appendWebpFormat(userInfo.userSupa))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                // 占位图
                .placeholder(R.drawable.holder)
                .dontAnimate()
                .apply(requestOptions)
                .into(findViewCached<ImageView>(ResourceIds.iv_portrait)!!)

            // 昵称
            findViewCached<TextView>(ResourceIds.tv_user_name)?.text = userInfo.userName
            // 到期时间
            findViewCached<TextView>(ResourceIds.tv_expire_time)?.text = expireTime
            findViewCached<TextView>(ResourceIds.tv_expire_time)?.visibility = View.VISIBLE

        }

    }

    /**
     * Only failure changes the panels here, showing the refresh panel and hiding the list and the
     * empty view. Success just resets the adapter's load state and leaves the layout to
     * onDataLoaded.
     */
    override fun onLoadFinished(isSuccess: Boolean) {
        findViewCached<ProgressBarView>(ResourceIds.circle_progress_bar)?.hide()
        if (!isSuccess) {
            findViewCached<LinearLayout>(ResourceIds.llNoData)!!.visibility = View.GONE
            findViewCached<LinearLayout>(ResourceIds.llRefresh)!!.visibility = View.VISIBLE
            findViewCached<RecyclerView>(ResourceIds.recyclerView)?.visibility = View.GONE

        } else
            orderAdapter?.setLoadState(ConnectivityChecker.NONE)
    }

    override fun onDataLoaded(isLoadMore: Boolean, isNoMoreData: Boolean, orders: List<VipOrder>?) {
        findViewCached<ProgressBarView>(ResourceIds.circle_progress_bar)?.hide()
        // Example: if a page comes back with isNoMoreData true, the footer shows NO_DATA. A first
        // page with no orders then overrides this to NONE below.
        orderAdapter?.setLoadState(if (isNoMoreData) ConnectivityChecker.NO_DATA else ConnectivityChecker.COMPLETE)
        // Next-page results go to replaceItems with true, while a first page replaces the whole
        // list; null orders become an empty list.
        if (isLoadMore) {
          orderAdapter?.replaceItems(orders, true)
        } else {
            orderAdapter?.setItems(orders.orEmpty())
            //判断是否有值
            val isEmpty = orders.isNullOrEmpty()
            //没有值
            if (isEmpty) {
                orderAdapter?.setLoadState(ConnectivityChecker.NONE)
                findViewCached<LinearLayout>(ResourceIds.llNoData)!!.visibility = View.VISIBLE
                findViewCached<LinearLayout>(ResourceIds.llRefresh)!!.visibility = View.GONE
                findViewCached<RecyclerView>(ResourceIds.recyclerView)?.visibility = View.GONE
            } else {
                findViewCached<LinearLayout>(ResourceIds.llNoData)!!.visibility = View.GONE
                findViewCached<LinearLayout>(ResourceIds.llRefresh)!!.visibility = View.GONE
                findViewCached<RecyclerView>(ResourceIds.recyclerView)?.visibility = View.VISIBLE

            }
        }
    }

    // 按 id 查找控件并缓存结果
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        // The cast is unchecked, so asking for the wrong type only fails where the caller uses the
        // result.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
