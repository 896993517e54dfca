package app.ui.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.base.binder.ItemBinder;
import app.ui.base.binder.ItemViewHolder;
import app.picture.model.WallpaperItem;

public final class CheckableItemBinder extends ItemBinder<WallpaperItem> {

    public final Function1<WallpaperItem, Unit> listener;

    public CheckableItemBinder(Function1<? super WallpaperItem, Unit> clickListener) {
        listener = (Function1<WallpaperItem, Unit>) clickListener;
    }

    @Override
    public void bind(final WallpaperItem entity, ItemViewHolder holder) {
        // INVISIBLE rather than GONE keeps the marker's space, so selection does not shift the
        // layout.
        holder.itemView.findViewById(2131362357).setVisibility(entity.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reports the entity captured at bind time. This binder only reads isSelected and
                // never sets it.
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
