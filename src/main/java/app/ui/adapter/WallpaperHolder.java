/*
 * Fills one emoji cell. It renders the Emoji into a PreviewView using the loader
 * `CacheCleaner.INSTANCE` gives for the view's context. On every bind it also resets the cell's
 * click listener and background.
 */
package app.ui.adapter;

import android.view.View;

import zalnoTix.PreviewView;

import com.vanniktech.emoji.Emoji;
import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ui.cache.CacheCleaner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Grid cell that renders one emoji and passes taps on to onClick.
 */
public final class WallpaperHolder extends ItemBinder<Emoji> {
    /**
     * Invoked with the emoji the cell shows when it is tapped.
     */
    public final Function1<Emoji, Unit> onClick;

    public WallpaperHolder(Function1<? super Emoji, Unit> onClick) {
        this.onClick = (Function1<Emoji, Unit>) onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_grid_cell;
    }

    @Override
    public void bind(Emoji emojiItem, ItemViewHolder itemViewHolder) {
        ((PreviewView) itemViewHolder.itemView.findViewById(R.id.iv_emoji_preview)).render(CacheCleaner.INSTANCE.getLoader(itemViewHolder.itemView.getContext()), emojiItem, null);
        // The listener is replaced on each bind, so a recycled cell reports the emoji it now
        // shows.
        itemViewHolder.itemView.setOnClickListener(view -> onItemClick(WallpaperHolder.this, emojiItem, view));
        // The background is set on every bind, so each cell gets the same drawable whatever it
        // held before.
        itemViewHolder.itemView.setBackgroundResource(R.drawable.selector_btn_bg);
    }

    public static final void onItemClick(WallpaperHolder binder, Emoji emojiItem, View view) {
        // Reads the field directly rather than through a getter, so a subclass cannot change the
        // target.
        binder.onClick.invoke(emojiItem);
    }
}
