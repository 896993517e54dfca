/*
 * Binds an Emoji into a card. The preview view draws it with a loader taken from CacheCleaner for
 * the view's context, and a throttled click on the card reports the same Emoji to the listener
 * given at construction.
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

public final class FeaturedCardBinder extends ItemBinder<Emoji> {

    public final Function1<Emoji, Unit> listener;

    /**
     * The wildcard listener is cast to the field's type. It is only invoked with an Emoji.
     */
    public FeaturedCardBinder(Function1<? super Emoji, Unit> clickListener) {
        listener = (Function1<Emoji, Unit>) clickListener;
    }

    public final Function1<Emoji, Unit> getClickListener() {
        return listener;
    }

    @Override
    public void bind(final Emoji item, ItemViewHolder holder) {
        ((PreviewView) holder.itemView.findViewById(2131362166))
                .render(CacheCleaner.INSTANCE.getLoader(holder.itemView.getContext()), item, null);
        // This is a one-argument Kotlin function: invoke casts its argument to a View, runs
        // onClick and returns Unit, as a Kotlin Function1 must.
        final class ClickAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                // The call goes through getClickListener, so the listener stored at construction
                // receives the Emoji captured for this bind.
                FeaturedCardBinder.this.getClickListener().invoke(item);
            }

            public ClickAction() {
                super(1);
            }
        }
        AppContext.throttleClick(holder.itemView, 0, new ClickAction(), 1, null);
    }

    @Override
    public int getLayoutRes() {
        return 2131558479;
    }

}
