/*
 * Screen callbacks for loading, error, retry, page switching and showing a goods list, on top of
 * inherited context access.
 */
package app.main.ui.vip.view;

import com.data.VipGoods;

import java.util.List;

import lanrotra.wallpaper.base.ContextProvider;

public interface OrderView extends ContextProvider{
    void showError();
    void hideProgress();
    void showPage(int pos);
    void showGoods(List<VipGoods> vipGoods);
    void showLoading();
    void showRetry();
}
