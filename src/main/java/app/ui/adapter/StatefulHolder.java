/*
 * Adapts a MinePictureRecordEntity to the shared wallpaper binder. It unwraps the entity's picture
 * record and hands that to the inherited `bindRecord`, and overrides `getClickListener` so this
 * holder's callback is the one returned.
 */
package app.ui.adapter;

import app.ui.binder.base.ItemViewHolder;
import app.ai.model.AiHistoryRecord;
import app.picture.model.MinePictureRecordEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows a saved picture record in the mine wallpaper layout. Drawing and click wiring come from
 * BaseWallpaperBinder.bindRecord.
 */
public final class StatefulHolder extends BaseWallpaperBinder<MinePictureRecordEntity> {
    /**
     * Takes an `Integer` and the AiHistoryRecord; the same object is also passed to the superclass
     * constructor.
     */
    public final Function2<Integer, AiHistoryRecord, Unit> callback;

    public StatefulHolder(Function2<? super Integer, ? super AiHistoryRecord, Unit> callback) {
        super(callback);
        // Kept here as well because the `getClickListener` override returns this field.
        this.callback = (Function2<Integer, AiHistoryRecord, Unit>) callback;
    }

    @Override
    public Function2<Integer, AiHistoryRecord, Unit> getClickListener() {
        return this.callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_mine_wallpaper;
    }

    @Override
    public void bind(MinePictureRecordEntity minePictureRecordEntity, ItemViewHolder itemViewHolder) {
        // Only the record inside the entity is passed on; the entity itself is not kept.
        bindRecord(minePictureRecordEntity.getPictureRecord(), itemViewHolder);
    }
}
