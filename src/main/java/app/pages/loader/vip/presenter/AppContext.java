/*
 * Loads orders page by page: loadData restarts from page one and loadMore advances, each launching
 * a RefreshContinuation coroutine.
 */
package app.pages.loader.vip.presenter;

import app.ui.lifecycle.scope.WeakScopeHolder;
import app.main.ui.vip.view.BaseView;

public class AppContext extends WeakScopeHolder implements BaseView {
    /**
     * Page number read by RewardItemType, starting at 1.
     */
    public int count = 1;
    public AppContext() {
    }

    public final void refresh(boolean reset) {
        launch(new RefreshContinuation(reset, this, null));
    }

    @Override
    public void loadMore() {
        refresh(true);
    }

    @Override
    public void loadData() {
        refresh(false);
    }
}
