/*
 * Binds a CacheRecord into a clickable cell: a square picture loaded with Glide from its image
 * URL, a label of matching width, and a selected state that drives the selector colors. Sizes are
 * fractions of the screen width, and a tap passes the record to the supplied callback; all work is
 * in bindItem, not bind.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ui.model.CacheRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CreateFragment extends ItemBinder<CacheRecord> {
    public final Function1<CacheRecord, Unit> onItemClick;

    public CreateFragment(Function1<? super CacheRecord, Unit> onItemClick) {
        this.onItemClick = (Function1<CacheRecord, Unit>) onItemClick;
    }

    /**
     * The view argument is unused; only the record captured at bind reaches the callback.
     */
    public static final void handleClick(CreateFragment this$0, CacheRecord item, View it) {
        this$0.onItemClick.invoke(item);
    }

    @Override public void bindItem(int position, CacheRecord item, ItemViewHolder holder) {
        View view = holder.itemView;
        // The listener is replaced on every bind, so a recycled view reports the record it now
        // shows.
        view.setOnClickListener(v -> handleClick(this, item, v));

        ImageView imageView = (ImageView) view.findViewById(R.id.system_pic);
        TextView textView = (TextView) view.findViewById(R.id.create_item_text);

        // Square picture and label sized relative to the screen width
        int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        if (screenWidth > 0) {
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            // On a 1080-pixel-wide screen the picture becomes (int) 240.84 = 240 pixels, and the
            // height and label width copy that value.
            imageParams.width = (int) (screenWidth * 0.223);
            imageView.getLayoutParams().height = imageView.getLayoutParams().width;
            textView.getLayoutParams().width = imageView.getLayoutParams().width;
            ViewGroup.LayoutParams itemParams = view.getLayoutParams();
            // A width of 1080 gives a 31-pixel start margin, set only when the row's params
            // support margins.
            if (itemParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) itemParams).setMarginStart((int) (screenWidth * 0.0288));
            }
        }

        Glide.with(imageView).load(item.getImageUrl()).into(imageView);
        imageView.setSelected(item.isSelected());
        textView.setSelected(item.isSelected());
        textView.setText(item.getLabel());
        textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(),
                R.color.color_create_item_text_selector));
    }

    @Override
    public void bind(CacheRecord item, ItemViewHolder holder) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_wallpaper_create_item;
    }
}
