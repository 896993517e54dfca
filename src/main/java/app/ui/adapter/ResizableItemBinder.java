/*
 * Binds an aspect-ratio choice into an item view. Three ratio icons are sized from the screen
 * width, and only the one matching the entity's scale is shown. That icon and the title reflect
 * whether the entry is selected, and taps on the row report the entity to the constructor's
 * listener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.picture.model.PictureScaleItemEntity;

public final class ResizableItemBinder extends ItemBinder<PictureScaleItemEntity> {

    public final Function1<PictureScaleItemEntity, Unit> listener;

    public ResizableItemBinder(Function1<? super PictureScaleItemEntity, Unit> clickListener) {
        listener = (Function1<PictureScaleItemEntity, Unit>) clickListener;
    }

    @Override
    public void bind(final PictureScaleItemEntity entity, ItemViewHolder holder) {
        View itemView = holder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.invoke(entity);
            }
        });
        ImageView btn_square = (ImageView) itemView.findViewById(2131362358);
        ImageView btn_portrait = (ImageView) itemView.findViewById(2131362359);
        ImageView btn_landscape = (ImageView) itemView.findViewById(2131362360);
        btn_square.setImageResource(2131230836);
        btn_portrait.setImageResource(2131230836);
        btn_landscape.setImageResource(2131230836);

        // Size the ratio icons relative to the screen width
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        // With a non-positive width the icon and row sizes are left as the layout set them.
        if (width > 0) {
            float f = (float) width;

            // Example with a 1080-pixel width: square is (int)(0.13 × 1080) = 140 on each side;
            // portrait is 108 wide and 16 × 108 / 9 = 192 tall with integer division; landscape
            // swaps these to 192 by 108; the row becomes 192 tall.
            btn_square.getLayoutParams().width = (int) (0.13f * f);
            btn_square.getLayoutParams().height = btn_square.getLayoutParams().width;
            btn_portrait.getLayoutParams().width = width / 10;
            btn_portrait.getLayoutParams().height = (16 * btn_portrait.getLayoutParams().width) / 9;
            btn_landscape.getLayoutParams().width = btn_portrait.getLayoutParams().height;
            btn_landscape.getLayoutParams().height = btn_portrait.getLayoutParams().width;
            itemView.getLayoutParams().height = btn_portrait.getLayoutParams().height;
        }
        // All three icons are hidden before one is chosen, so a reused view never keeps the icon
        // of an earlier scale. A scale outside the three cases leaves all of them hidden.
        btn_square.setVisibility(View.GONE);
        btn_portrait.setVisibility(View.GONE);
        btn_landscape.setVisibility(View.GONE);
        TextView title = (TextView) itemView.findViewById(2131363593);

        switch (entity.getScale()) {
            case SQUARE:
                btn_square.setVisibility(View.VISIBLE);
                btn_square.setSelected(entity.isSelected());
                break;
            case VERTICAL:
                btn_portrait.setVisibility(View.VISIBLE);
                btn_portrait.setSelected(entity.isSelected());
                break;
            case LANDSCAPE:
                btn_landscape.setVisibility(View.VISIBLE);
                btn_landscape.setSelected(entity.isSelected());
                break;
            default:
                break;
        }
        title.setText(entity.getName());
        title.setSelected(entity.isSelected());
        // Marking the title selected lets the color state list pick its color by the view's
        // selected state.
        title.setTextColor(ContextCompat.getColorStateList(title.getContext(), 2131099839));
    }

    @Override
    public int getLayoutRes() {
        return 2131558476;
    }
}
