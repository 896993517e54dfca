package app.ui.adapter;

import android.view.View;

import zalnoTix.PreviewView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.data.ui.SpanItem;
import app.ui.base.ClickHelper;
import app.ui.base.binder.ItemBinder;
import app.ui.base.binder.ItemViewHolder;
import app.ui.cache.CacheCleaner;

public final class WallpaperCardBinder extends ItemBinder<SpanItem> {

    public final Function1<SpanItem, Unit> listener;

    /**
     * The wildcard is narrowed so the field can be invoked with a SpanItem, which any listener
     * taking a supertype also accepts.
     */
    public WallpaperCardBinder(Function1<? super SpanItem, Unit> clickListener) {
        this.listener = (Function1<SpanItem, Unit>) clickListener;
    }

    public final Function1<SpanItem, Unit> getClickListener() {
        return listener;
    }

    @Override
    public void bind(final SpanItem spanItem, ItemViewHolder itemViewHolder) {
        ((PreviewView) itemViewHolder.itemView.findViewById(2131362166))
                .render(CacheCleaner.INSTANCE.getLoader(itemViewHolder.itemView.getContext()), spanItem, null);
        // Captures the item bound in this call, so a click reports this binding's item. Each bind
        // installs a new action, and super(1) declares arity one.
        final class ClickAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                WallpaperCardBinder.this.getClickListener().invoke(spanItem);
            }

            public ClickAction() {
                super(1);
            }
        }
        ClickHelper.INSTANCE.setOnClick(itemViewHolder.itemView, new ClickAction());
    }

    @Override
    public int getLayoutRes() {
        return 2131558480;
    }
}
