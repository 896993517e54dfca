package app.ui.binder.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.BaseItemBinder;

/**
 * One row type of a multi-type list (the adapter library's BaseBinderAdapter): the row's layout,
 * given as getLayoutRes or getLayoutId, inflated into an ItemViewHolder, and bind for each item.
 * A binder whose layout depends on the item answers 0 there and gives it in getLayoutRes(item);
 * its rows then inflate that layout when they are bound.
 */
public abstract class ItemBinder<T> extends BaseItemBinder<T, ItemViewHolder> {
    public abstract void bind(T item, ItemViewHolder holder);

    /** Binds with the row's place; called before bind. */
    public void bindItem(int position, T item, ItemViewHolder holder) {
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutRes(T item) {
        return getLayoutRes();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (getLayoutRes() == 0) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(row);
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void convert(ItemViewHolder holder, T item) {
        if (getLayoutRes() == 0) {
            Integer layout = getLayoutRes(item);
            if (!layout.equals(holder.itemView.getTag())) {
                ViewGroup row = (ViewGroup) holder.itemView;
                row.removeAllViews();
                LayoutInflater.from(row.getContext()).inflate(layout, row, true);
                row.setTag(layout);
            }
        }
        bindItem(holder.getBindingAdapterPosition(), item, holder);
        bind(item, holder);
    }
}
