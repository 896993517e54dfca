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

public final class PreviewCardBinder extends ItemBinder<SpanItem> {

    public final Function1<SpanItem, Unit> listener;

    /**
     * This is an unchecked narrowing of the wildcard. A listener accepting any supertype of
     * SpanItem can still be invoked with one.
     */
    public PreviewCardBinder(Function1<? super SpanItem, Unit> clickListener) {
        listener = (Function1<SpanItem, Unit>) clickListener;
    }

    public final Function1<SpanItem, Unit> getClickListener() {
        return this.listener;
    }

    @Override
    public void bind(final SpanItem item, ItemViewHolder holder) {
        ((PreviewView) holder.itemView.findViewById(2131362166))
                .render(CacheCleaner.INSTANCE.getLoader(holder.itemView.getContext()), item, null);
        // Each bind installs a fresh action holding that bind's item. The arity passed to Lambda
        // is one, matching Function1.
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
        ClickHelper.INSTANCE.setOnClick(holder.itemView, new ClickAction());
    }

    @Override
    public int getLayoutRes() {
        return 2131558478;
    }
}
