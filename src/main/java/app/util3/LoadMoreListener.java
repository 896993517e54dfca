package app.util3;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.base.ConnectivityChecker;
import u938u947u935u935u930u92au949u930.u932u935u92au92au949u92eu932u938u930.u92au947u92eu932u949u930.u92au924;

/**
 * Calls loadMoreAction when scrolling stops near the end of the list. Setting LOADING first stops
 * repeat calls until the owner sets a state again.
 */
public final class LoadMoreListener extends RecyclerView.OnScrollListener {
    public boolean noMoreData;
    public int[] lastPositions;
    public int lastVisiblePosition;
    public u92au924<u938u947u935u935u930u92au949u930.u938u949u930u932u94d_2> loadMoreAction;
    public ConnectivityChecker state = ConnectivityChecker.NONE;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }

        int childCount = lm.getChildCount();
        int itemCount = lm.getItemCount();

        // Triggers only when the scroll is idle, more than one child is laid out, and the last
        // fully visible position is within the last two items. For example, with 20 items it needs
        // position 18 or more.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && childCount > 1 && lastVisiblePosition >= itemCount - 2) {
            // Loading starts from COMPLETE or NET_ERROR, or from NO_DATA only while noMoreData is
            // true. Any other state, including LOADING, is ignored.
            if (state == ConnectivityChecker.COMPLETE
                    || state == ConnectivityChecker.NET_ERROR
                    || (noMoreData && state == ConnectivityChecker.NO_DATA)) {
                setState(ConnectivityChecker.LOADING);
                if (loadMoreAction != null) {
                    loadMoreAction.invoke();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The array is sized by span count on first use, then reused.
            if (lastPositions == null) {
                lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            }
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(this.lastPositions);
            lastVisiblePosition = findMaxPosition(lastPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            throw new RuntimeException("Unsupported LayoutManager.");
        }
    }

    /**
     * A null array gives 0.
     */
    public final int findMaxPosition(int[] iArr) {
        if (iArr == null) {
            return 0;
        }

        int max = iArr[0];
        int length = iArr.length;
        for (int i = 1; i < length; i++) {
            int i2 = iArr[i];
            if (i2 > max) {
                max = i2;
            }
        }
        return max;
    }


    public final void setState(ConnectivityChecker state) {
        if (this.state != state) {
            this.state = state;
        }
    }


    public final void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }


    public final void setLoadMoreAction(u92au924<u938u947u935u935u930u92au949u930.u938u949u930u932u94d_2> action) {
        loadMoreAction = action;
    }
}
