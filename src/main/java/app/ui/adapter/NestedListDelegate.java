/*
 * Binds a NestedListEntity by handing its item list to the inherited bindRecord, passing the
 * two-argument record callback to the base class and exposing the same function through
 * getClickListener.
 */
package app.ui.adapter;

import app.ai.model.AiHistoryRecord;
import app.ui.binder.base.ItemViewHolder;
import app.ui.model.NestedListEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NestedListDelegate extends BaseWallpaperBinder<NestedListEntity> {

    public final Function2<Integer, AiHistoryRecord, Unit> binder;

    public NestedListDelegate(Function2<? super Integer, ? super AiHistoryRecord, Unit> function2) {
        super(function2);
        // The same function is also kept here, narrowed to exact types, as the value
        // getClickListener returns.
        this.binder = (Function2<Integer, AiHistoryRecord, Unit>) function2;
    }

    @Override
    public void bind(NestedListEntity data, ItemViewHolder holder) {
        // The work is drawn by bindRecord; this class only supplies it.
        this.bindRecord(data.getItems(), holder);
    }

    @Override
    public Function2<Integer, AiHistoryRecord, Unit> getClickListener() {
        return this.binder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_wallpaper_nested;
    }
}
