/*
 * Binds a FilterChipEntity to a text chip whose width is a fixed share of the screen, showing its
 * label and selected state, and passes the entity to the supplied handler when the chip text is
 * tapped.
 */
package app.ui.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ui.model.FilterChipEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FilterChipDelegate extends ItemBinder<FilterChipEntity> {

    public final Function1<FilterChipEntity, Unit> clickHandler;

    public FilterChipDelegate(Function1<? super FilterChipEntity, Unit> clickHandler) {
        this.clickHandler = (Function1<FilterChipEntity, Unit>) clickHandler;
    }

    public static final void handleClick(FilterChipDelegate this$0, FilterChipEntity item, View it) {
        this$0.clickHandler.invoke(item);
    }

    @Override
    public void bind(FilterChipEntity item, ItemViewHolder holder) {
        TextView text = holder.itemView.findViewById(R.id.item_text);

        // Chip width is a fixed share of the screen width
        DisplayMetrics metrics = text.getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        if (screenWidth > 0) {
            ViewGroup.LayoutParams params = text.getLayoutParams();
            // On a 1080-pixel-wide screen this is (int) 129.6 = 129 pixels; a non-positive width
            // skips sizing and keeps the layout's own width.
            params.width = (int) (screenWidth * 0.12);
        }

        text.setText(item.getLabel());
        text.setSelected(item.isSelected());
        text.setTextColor(ContextCompat.getColorStateList(text.getContext(),
                R.color.color_filter_item_text_selector));
        // The listener sits on the text view rather than the row, and is reset on each bind so a
        // recycled chip reports its current entity.
        text.setOnClickListener(v -> handleClick(this, item, v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_filter_item;
    }
}
