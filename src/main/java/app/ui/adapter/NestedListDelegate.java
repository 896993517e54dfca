package app.ui.adapter;

import app.ai.model.AiHistoryRecord;
import app.ui.base.recycler.ItemViewHolder;
import app.ui.model.NestedListEntity;
import core.AdConfigParam;
import core.function.callback.BiBlock;

public final class NestedListDelegate extends BaseWallpaperBinder<NestedListEntity> {

    public final BiBlock<Integer, AiHistoryRecord, AdConfigParam> binder;

    public NestedListDelegate(BiBlock<? super Integer, ? super AiHistoryRecord, AdConfigParam> function2) {
        super(function2);
        // The same callback goes to the base class and is kept here so getClickListener returns
        // it.
        this.binder = (BiBlock<Integer, AiHistoryRecord, AdConfigParam>) function2;
    }

    @Override
    public void bind(NestedListEntity data, ItemViewHolder holder) {
        // The inner list is rendered by bindList; this class only supplies the items.
        this.bindList(data.getItems(), holder);
    }

    @Override
    public BiBlock<Integer, AiHistoryRecord, AdConfigParam> getClickListener() {
        return this.binder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_wallpaper_nested;
    }
}
