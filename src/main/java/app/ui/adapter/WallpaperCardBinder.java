/*
 * Shows an Emoji in a card through the preview view, which renders it with the context's loader
 * from CacheCleaner. It also sets up a throttled click that passes the bound Emoji to the listener
 * held since construction.
 */
package app.ui.adapter;

import android.view.View;

import zalnoTix.PreviewView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.vanniktech.emoji.Emoji;

import app.util.core.ext.AppContext;
import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ui.cache.CacheCleaner;

public final class WallpaperCardBinder extends ItemBinder<Emoji> {

    public final Function1<Emoji, Unit> listener;

    /**
     * The wildcard is narrowed so the field can be invoked with an Emoji, which any listener
     * taking a supertype also accepts.
     */
    public WallpaperCardBinder(Function1<? super Emoji, Unit> clickListener) {
        this.listener = (Function1<Emoji, Unit>) clickListener;
    }

    public final Function1<Emoji, Unit> getClickListener() {
        return listener;
    }

    @Override
    public void bind(final Emoji spanItem, ItemViewHolder itemViewHolder) {
        ((PreviewView) itemViewHolder.itemView.findViewById(2131362166))
                .render(CacheCleaner.INSTANCE.getLoader(itemViewHolder.itemView.getContext()), spanItem, null);
        // This local Kotlin Lambda of arity one is what AppContext.throttleClick receives; invoke
        // takes the clicked View and answers with Unit.
        final class ClickAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                // spanItem is captured when bind runs, so a reused view that is bound again gets a
                // new action carrying the new Emoji.
                WallpaperCardBinder.this.getClickListener().invoke(spanItem);
            }

            public ClickAction() {
                super(1);
            }
        }
        AppContext.throttleClick(itemViewHolder.itemView, 0, new ClickAction(), 1, null);
    }

    @Override
    public int getLayoutRes() {
        return 2131558480;
    }
}
