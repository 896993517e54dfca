package app.ui.binder.base;

import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows of several types, each shown by the ItemBinder registered for its class; an item
 * takes the binder of the first registered type it is an instance of, so a type may be an
 * interface.
 */
public class AppContext extends BaseBinderAdapter {
    private final List<Class<?>> types = new ArrayList<>();

    public final <T> void register(Class<? extends T> type, ItemBinder<T> binder) {
        types.add(type);
        addItemBinder(type, binder);
    }

    public final List<Object> getItems() {
        return getData();
    }

    public final void setData(List<?> items) {
        setList(items);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = getData().get(position);
        for (Class<?> type : types) {
            if (type.isInstance(item)) {
                return findViewType(type);
            }
        }
        return super.getDefItemViewType(position);
    }
}
