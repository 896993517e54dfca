package app.ui.adapter;

import android.view.View;

import zalnoTix.WallpaperImageView;

import app.emoji.span.EmojiSpanItem;
import app.ui.base.recycler.ItemBinder;
import app.ui.base.recycler.ItemViewHolder;
import app.ui.util.PlaceholderHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RequestParams extends ItemBinder<EmojiSpanItem> {

    public final Function1<EmojiSpanItem, Unit> clickHandler;

    public RequestParams(Function1<? super EmojiSpanItem, Unit> clickHandler) {
        // Unchecked cast only narrows the wildcard; the handler is only ever given an
        // EmojiSpanItem.
        this.clickHandler = (Function1<EmojiSpanItem, Unit>) clickHandler;
    }

    public static final void handleClick(RequestParams this$0, EmojiSpanItem item, View it) {
        this$0.clickHandler.invoke(item);
    }

    @Override
    public void bind(EmojiSpanItem item, ItemViewHolder holder) {
        WallpaperImageView image = (WallpaperImageView) holder.itemView.findViewById(R.id.small_item_pic);
        // The placeholder is built from the row's own context, so it uses that context's
        // resources.
        image.bindImage(PlaceholderHelper.INSTANCE.getPlaceholder(holder.itemView.getContext()), item, null);
        // Replaced on each bind so a recycled row reports the item it now shows, not an earlier
        // one.
        holder.itemView.setOnClickListener(v -> handleClick(this, item, v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_break_item;
    }
}
