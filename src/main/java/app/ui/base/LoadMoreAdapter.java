/*
 * Adds one footer row after the BaseRecyclerAdapter data, whose look follows loadState. The footer
 * position gets its own view type, is created as a FooterViewHolder and is bound with the current
 * state; all other positions go to the base class. Each RecyclerView the adapter is attached to
 * gets its own LoadMoreListener, kept in a map so that the same instance can be removed on detach.
 * The listener reads loadState, loadOnNoData and loadMoreAction, and it starts a load only from
 * COMPLETE, NET_ERROR or, when loadOnNoData is set, NO_DATA. The state therefore has to be set to
 * one of these after each page before another load can start.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class LoadMoreAdapter<T> extends BaseRecyclerAdapter<T> {
    public Function0<Unit> loadMoreAction;

    /**
     * When true, reaching the end while in NO_DATA still starts another load; when false, NO_DATA
     * stops further loads.
     */
    public boolean loadOnNoData;

    public Function0<Unit> retryAction;

    /**
     * Starts at NONE, which hides the footer and is not a state from which the listener starts a
     * load.
     */
    public LoadState loadState = LoadState.NONE;

    private final Map<RecyclerView, LoadMoreListener> scrollListeners = new HashMap<>();

    public LoadMoreAdapter() {
        getItems().isEmpty();
    }

    public final LoadState getLoadState() {
        return this.loadState;
    }

    public final Function0<Unit> getLoadMoreAction() {
        return this.loadMoreAction;
    }

    /**
     * Notifies only on a real change, and only for the last position, which is the footer, so data
     * rows are not rebound. For example, with 10 data items getItemCount() is 11 and position 10
     * is redrawn.
     */
    public final void setLoadState(LoadState state) {
        if (this.loadState != state) {
            this.loadState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final void setLoadMoreAction(Function0<Unit> action) {
        this.loadMoreAction = action;
    }

    public final boolean isLoadOnNoData() {
        return this.loadOnNoData;
    }

    public final Function0<Unit> getRetryAction() {
        return this.retryAction;
    }

    public final void setRetryAction(Function0<Unit> action) {
        this.retryAction = action;
    }

    public final void setLoadOnNoData(boolean loadOnNoData) {
        this.loadOnNoData = loadOnNoData;
    }

    // One extra item for the load-more footer.
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        // The last position gets Integer.MAX_VALUE, which onCreateViewHolder uses to build the
        // footer; every data row shares type 1.
        return i == getItemCount() - 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        LoadMoreListener listener = new LoadMoreListener(this);
        // Keyed by RecyclerView, so one adapter attached to several lists keeps a separate
        // listener for each, and detaching removes the right one.
        scrollListeners.put(recyclerView, listener);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LoadMoreListener listener = scrollListeners.remove(recyclerView);
        if (listener != null) {
            recyclerView.removeOnScrollListener(listener);
        }
    }

    @Override
    public BaseRecyclerAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Integer.MAX_VALUE) {
            View inflate = getInflater(parent.getContext()).inflate(LayoutIds.loading_footer, parent, false);
            RecyclerView recyclerView = getRecyclerView();
            // With no RecyclerView or layout manager available, the footer keeps the layout params
            // it got from inflation.
            RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
            // The footer spans the full row in grid layouts.
            if ((layoutManager instanceof StaggeredGridLayoutManager) || (layoutManager instanceof GridLayoutManager)) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                layoutParams.setFullSpan(true);
                inflate.setLayoutParams(layoutParams);
            }
            return new FooterViewHolder(inflate, this);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void replaceItems(List<? extends T> items, boolean isInsert) {
        // The old data count, without the footer, taken before the list is cleared.
        int itemCount = getItemCount() - 1;
        getItems().clear();
        getItems().addAll(items);
        if (isInsert) {
            // Assumes the new list begins with the old items and only appends to them. For
            // example, old 10 and new 25 gives an insert of 15 items starting at position 10;
            // otherwise the whole list is refreshed.
            notifyItemRangeInserted(itemCount, items.size() - itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ItemHolder holder, int position) {
        // Footer binding needs only the current state, not the position.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(this.loadState);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
