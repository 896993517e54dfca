/*
 * Starts the next page load when the user stops scrolling near the end of the list. onScrolled
 * records the last completely visible position for staggered, grid or linear layout managers and
 * throws for any other kind. When scrolling goes idle, onScrollStateChanged compares that stored
 * position with the item count. If the adapter's state allows another load, it sets LOADING and
 * then calls the adapter's loadMoreAction. Because LOADING is not an allowed starting state, later
 * idle events start nothing until the state is changed again. The adapter is held weakly, so the
 * listener stops acting once the adapter is gone.
 */
package app.ui.base;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * One slot per span, allocated from the span count on the first staggered scroll and reused
     * after that.
     */
    public int[] lastPositions;

    /**
     * Stays 0 until the first onScrolled call.
     */
    public int lastVisiblePosition = 0;

    public final WeakReference<LoadMoreAdapter<?>> adapterRef;

    /**
     * Returns the largest position across spans, for example {7, 9} gives 9; null gives 0.
     */
    public final int findMax(int[] positions) {
        if (positions == null) {
            return 0;
        }
        int max = positions[0];
        for (int position : positions) {
            if (position > max) {
                max = position;
            }
        }
        return max;
    }

    public LoadMoreListener(LoadMoreAdapter<?> loadMoreAdapter) {
        this.adapterRef = new WeakReference<>(loadMoreAdapter);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (this.lastPositions == null) {
                this.lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            }
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(this.lastPositions);
            this.lastVisiblePosition = findMax(this.lastPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            this.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            this.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            // Any layout manager other than these three, or none at all, fails here on the first
            // scroll.
            throw new RuntimeException("Unsupported LayoutManager.");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int i) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager != null) {
            int childCount = layoutManager.getChildCount();
            int itemCount = layoutManager.getItemCount();
            // Idle and scrolled close to the footer: trigger the next page load.
            if (i == 0 && childCount > 1 && this.lastVisiblePosition >= itemCount - 2) {
                LoadMoreAdapter<?> loadMoreAdapter = this.adapterRef.get();
                if (loadMoreAdapter == null) {
                    return;
                }
                if (loadMoreAdapter.getLoadState() == LoadState.COMPLETE || loadMoreAdapter.getLoadState() == LoadState.NET_ERROR || (loadMoreAdapter.isLoadOnNoData() && loadMoreAdapter.getLoadState() == LoadState.NO_DATA)) {
                    // LOADING is set before the action runs, so a second idle event during the
                    // fetch finds a state that cannot start another load; the change also redraws
                    // the footer.
                    loadMoreAdapter.setLoadState(LoadState.LOADING);
                    Function0<Unit> loadMoreAction = loadMoreAdapter.getLoadMoreAction();
                    if (loadMoreAction != null) {
                        loadMoreAction.invoke();
                    }
                }
            }
        }
    }
}
