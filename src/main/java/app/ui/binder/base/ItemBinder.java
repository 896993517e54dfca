package app.ui.binder.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;

/**
 * One row type of a multi-type list (the adapter library's BaseBinderAdapter): the row's layout,
 * given as getLayoutRes or getLayoutId, inflated into an ItemViewHolder, and bind for each item.
 */
public abstract class ItemBinder<T> extends BaseItemBinder<T, ItemViewHolder> {
    public abstract void bind(T item, ItemViewHolder holder);

    public int getLayoutRes() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void convert(ItemViewHolder holder, T item) {
        bind(item, holder);
    }
}
