/*
 * Adds one order-submission entry point to BaseView's optional load hooks.
 */
package app.main.ui.vip.view;

import com.data.VipOrder;

public interface OrderSubmitter extends BaseView {
    void submitOrder(VipOrder order, String cartids, String addressId, String orderType, int membeTpdnum, String payChannel);
}
