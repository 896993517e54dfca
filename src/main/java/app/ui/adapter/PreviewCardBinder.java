/*
 * Draws an Emoji preview into its item view using the loader CacheCleaner provides for that view's
 * context. It then registers a throttled click on the whole item that hands the bound Emoji to the
 * constructor's listener.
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

public final class PreviewCardBinder extends ItemBinder<Emoji> {

    public final Function1<Emoji, Unit> listener;

    /**
     * This is an unchecked narrowing of the wildcard. A listener accepting any supertype of
     * Emoji can still be invoked with one.
     */
    public PreviewCardBinder(Function1<? super Emoji, Unit> clickListener) {
        listener = (Function1<Emoji, Unit>) clickListener;
    }

    public final Function1<Emoji, Unit> getClickListener() {
        return this.listener;
    }

    @Override
    public void bind(final Emoji item, ItemViewHolder holder) {
        ((PreviewView) holder.itemView.findViewById(2131362166))
                .render(CacheCleaner.INSTANCE.getLoader(holder.itemView.getContext()), item, null);
        // super(1) declares the arity of this Kotlin function; invoke expects the clicked View,
        // delegates to onClick and returns Unit.INSTANCE.
        final class ClickAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                PreviewCardBinder.this.getClickListener().invoke(item);
            }

            public ClickAction() {
                super(1);
            }
        }
        // A fresh ClickAction is made on each bind, so a reused view reports the Emoji it
        // currently shows rather than one bound earlier.
        AppContext.throttleClick(holder.itemView, 0, new ClickAction(), 1, null);
    }

    @Override
    public int getLayoutRes() {
        return 2131558478;
    }
}
