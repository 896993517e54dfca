/*
 * openOrderList calls fetchOrders(1, 10) on the IO dispatcher, drops orders whose status is 5, and
 * lists the rest in a dialog. A failure or an empty list shows a toast instead. Picking an order
 * calls submitRefund, which attaches a RefundView to a new OrderSubmitPresenter and submits the
 * order with the stored account's nickname and phone. RefundView.setSuccess shows the result and
 * removes the view from the file-level set that keeps it reachable.
 */
package app.core.vip.launch

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import com.ai.app.R
import com.data.VipOrder

import app.account.data2.AccountDbHelper
import app.main.ui.vip.view.ProgressView
import app.pages.loader.OrderSubmitPresenter
import app.util.Block
import app.util3.ToastUtils2
import lanrotra.wallpaper.base.ContextProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The refund request: the signed-in user's orders to pick from; the picked one is sent for a
 * refund through [OrderSubmitPresenter] with the account's name and phone, and the answer shown.
 */
fun openOrderList(activity: Activity) {
    // MainScope runs on the main dispatcher, so the toasts and the dialog run on the UI thread;
    // only the fetch switches to IO.
    MainScope().launch {
        val result = withContext(Dispatchers.IO) {
            // runCatching turns any exception from the fetch into a failed Result, while a null
            // response or null data becomes a success holding null.
            runCatching { Block.INSTANCE.fetchOrders(1, 10)?.getData() }
        }
        result.exceptionOrNull()?.let {
            // Shows the exception's localized message, or its toString when there is none.
            ToastUtils2.show(activity, it.localizedMessage ?: it.toString())
            return@launch
        }
        // orEmpty turns a null list into an empty one, which then reaches the no-order toast.
        val orders = result.getOrNull().orEmpty().filter { it.orderStatus != 5 }
        if (orders.isEmpty()) {
            ToastUtils2.showToast(activity, R.string.str_no_order)
            return@launch
        }
        // Labels are built from orders in order, so the tapped index maps straight back to
        // orders[which].
        AlertDialog.Builder(activity)
            .setTitle(R.string.str_apply_for_refund)
            .setItems(orders.map { it.goodsName + " " + it.orderId }.toTypedArray()) { _, which ->
                submitRefund(activity, orders[which])
            }
            .show()
    }
}

private fun submitRefund(activity: Activity, order: VipOrder) {
    val account = AccountDbHelper.queryAccount(activity)
    // The presenter holds its view weakly: the view is kept here until the answer comes.
    val host = RefundView(activity).also { refundViews.add(it) }
    val presenter = OrderSubmitPresenter()
    presenter.attach(host)
    // A missing account, nickname or phone is sent as an empty string.
    presenter.submitOrder(order, account?.nickName ?: "", account?.phoneNumber ?: "", "", 0, "")
}

/**
 * Holds each RefundView strongly; it leaves the set only through setSuccess.
 */
private val refundViews = mutableSetOf<RefundView>()

private class RefundView(val activity: Activity) : ProgressView, ContextProvider {
    override fun getContext2(): Context = activity

    override fun setSuccess(success: Boolean) {
        refundViews.remove(this)
        ToastUtils2.showToast(activity, if (success) R.string.str_refund_sent else R.string.str_refund_failed)
    }

    // The list callbacks of ProgressView are not used by the refund flow and do nothing.
    override fun onDataLoaded(isLoadMore: Boolean, isNoMoreData: Boolean, orders: List<VipOrder>?) {}

    override fun onLoadFinished(isSuccess: Boolean) {}
}
