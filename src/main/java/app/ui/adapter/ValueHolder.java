/*
 * Adapts a BaseAdapter item to the shared wallpaper binder. It takes the item's `getValue()` and
 * passes it to the inherited `bindRecord`, and returns its own callback from `getClickListener`.
 */
package app.ui.adapter;

import app.ui.binder.base.ItemViewHolder;
import app.ai.model.AiHistoryRecord;
import app.ui.picture.BaseAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows a BaseAdapter item in the import media layout. Drawing and click wiring come from
 * BaseWallpaperBinder.bindRecord.
 */
public final class ValueHolder extends BaseWallpaperBinder<BaseAdapter> {
    /**
     * The same function object given to `super`; the `getClickListener` override returns this
     * field.
     */
    public final Function2<Integer, AiHistoryRecord, Unit> action;

    public ValueHolder(Function2<? super Integer, ? super AiHistoryRecord, Unit> action) {
        super(action);
        this.action = (Function2<Integer, AiHistoryRecord, Unit>) action;
    }

    @Override
    public Function2<Integer, AiHistoryRecord, Unit> getClickListener() {
        return this.action;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_import_media;
    }

    @Override
    public void bind(BaseAdapter baseAdapter, ItemViewHolder itemViewHolder) {
        // Only `getValue()` is passed on; the BaseAdapter item itself is not stored.
        bindRecord(baseAdapter.getValue(), itemViewHolder);
    }
}
