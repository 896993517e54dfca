/*
 * Binds an Emoji to a small picture cell by rendering it into a PreviewView with a loader from
 * CacheCleaner, and passes the emoji to the supplied handler when the cell is tapped.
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

public final class RequestParams extends ItemBinder<Emoji> {

    public final Function1<Emoji, Unit> clickHandler;

    public RequestParams(Function1<? super Emoji, Unit> clickHandler) {
        // Unchecked cast only narrows the wildcard; the handler is only ever given an
        // Emoji.
        this.clickHandler = (Function1<Emoji, Unit>) clickHandler;
    }

    public static final void handleClick(RequestParams this$0, Emoji item, View it) {
        this$0.clickHandler.invoke(item);
    }

    @Override
    public void bind(Emoji item, ItemViewHolder holder) {
        PreviewView image = (PreviewView) holder.itemView.findViewById(R.id.small_item_pic);
        // The loader is fetched on each bind for the row's context.
        image.render(CacheCleaner.INSTANCE.getLoader(holder.itemView.getContext()), item, null);
        // Set on each bind so a recycled cell reports the emoji it now shows.
        holder.itemView.setOnClickListener(v -> handleClick(this, item, v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_break_item;
    }
}
