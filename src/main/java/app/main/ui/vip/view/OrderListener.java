/*
 * Receives pages of loaded orders, flagged as load-more or last page, then a success flag when
 * loading ends.
 */
package app.main.ui.vip.view;

import com.data.VipOrder;

import java.util.List;

import org.json.JSONException;

public interface OrderListener {
    void onDataLoaded(boolean isLoadMore, boolean isNoMoreData, List<VipOrder> orders) throws JSONException;

    void onLoadFinished(boolean isSuccess);
}
