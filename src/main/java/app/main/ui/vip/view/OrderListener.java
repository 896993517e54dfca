package app.main.ui.vip.view;

import com.data.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface OrderListener {
    void onOrders(boolean refresh, boolean hasMore, List<VipOrder> orders) throws JSONException;

    void onLoading(boolean show);
}
