package app.ui.adapter;

import android.view.View;

import zalnoTix.EmojiView;

import app.emoji.ui.EmojiItem;
import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ui.util.RenderConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Grid cell that renders one EmojiItem and passes taps on to onClick.
 */
public final class WallpaperHolder extends ItemBinder<EmojiItem> {
    public final Function1<EmojiItem, Unit> onClick;

    public WallpaperHolder(Function1<? super EmojiItem, Unit> onClick) {
        this.onClick = (Function1<EmojiItem, Unit>) onClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji_grid_cell;
    }

    @Override
    public void bind(EmojiItem emojiItem, ItemViewHolder itemViewHolder) {
        ((EmojiView) itemViewHolder.itemView.findViewById(R.id.iv_emoji_preview)).render(RenderConfig.INSTANCE.from(itemViewHolder.itemView.getContext()), emojiItem, null);
        // Replaced on every bind, so a recycled cell reports the item it now shows.
        itemViewHolder.itemView.setOnClickListener(view -> onItemClick(WallpaperHolder.this, emojiItem, view));
        // Selector background gives the cell state-based feedback, such as when pressed.
        itemViewHolder.itemView.setBackgroundResource(R.drawable.selector_btn_bg);
    }

    /**
     * The view argument is ignored; only the item is passed on.
     */
    public static final void onItemClick(WallpaperHolder binder, EmojiItem emojiItem, View view) {
        binder.onClick.invoke(emojiItem);
    }
}
