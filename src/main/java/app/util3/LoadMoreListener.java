/*
 * Starts paging in a RecyclerView when scrolling stops near the end of the list. onScrolled keeps
 * lastVisiblePosition current for the attached layout manager, and onScrollStateChanged combines
 * it with the load state to decide whether to call loadMoreAction. After each load the caller must
 * move the state out of LOADING, for example to COMPLETE or NET_ERROR, or no further load can
 * start.
 */
package app.util3;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.base.LoadState;
import kotlin.jvm.functions.Function0;

public final class LoadMoreListener extends RecyclerView.OnScrollListener {
    public boolean noMoreData;
    public int[] lastPositions;
    public int lastVisiblePosition;
    public Function0<kotlin.Unit> loadMoreAction;
    public LoadState state = LoadState.NONE;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }

        int childCount = lm.getChildCount();
        int itemCount = lm.getItemCount();

        // A load needs an idle list, more than one attached child, and a last fully visible index
        // within the final two items; with 20 items that means index 18 or 19.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && childCount > 1 && lastVisiblePosition >= itemCount - 2) {
            if (state == LoadState.COMPLETE
                    || state == LoadState.NET_ERROR
                    || (noMoreData && state == LoadState.NO_DATA)) {
                // Switching to LOADING before invoking the action stops the next idle event from
                // starting a second load while this one is still running.
                setState(LoadState.LOADING);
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
            if (lastPositions == null) {
                // The array is sized once from the span count and then reused on every scroll
                // event.
                lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            }
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(this.lastPositions);
            lastVisiblePosition = findMaxPosition(lastPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            // Any layout manager other than the three checked types throws here on the first
            // scroll.
            throw new RuntimeException("Unsupported LayoutManager.");
        }
    }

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


    public final void setState(LoadState state) {
        if (this.state != state) {
            this.state = state;
        }
    }


    public final void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }


    public final void setLoadMoreAction(Function0<kotlin.Unit> action) {
        loadMoreAction = action;
    }
}
