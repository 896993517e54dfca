/*
 * Binds a picture style entry into an item view, marks it when selected and forwards taps on the
 * whole row to the listener given at construction.
 */
package app.ui.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.picture.model.PictureStyleItemEntity;

public final class CheckableItemBinder extends ItemBinder<PictureStyleItemEntity> {

    public final Function1<PictureStyleItemEntity, Unit> listener;

    public CheckableItemBinder(Function1<? super PictureStyleItemEntity, Unit> clickListener) {
        listener = (Function1<PictureStyleItemEntity, Unit>) clickListener;
    }

    @Override
    public void bind(final PictureStyleItemEntity entity, ItemViewHolder holder) {
        // INVISIBLE rather than GONE keeps the marker's space, so selecting an entry does not
        // shift the layout.
        holder.itemView.findViewById(2131362357).setVisibility(entity.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The entity passed is the one captured when this bind ran.
                listener.invoke(entity);
            }
        });
        holder.itemView.setBackgroundResource(2131230885);
    }

    @Override
    public int getLayoutRes() {
        return 2131558481;
    }
}
