/*
 * Reuses ImageItemHolder's binding for a Book and then adjusts it. This binder always picks
 * `item_content_size`, hides the notification-ad flag view and forces fixed title and author text
 * sizes.
 */
package app.ui.adapter;

import android.widget.TextView;

import app.ui.binder.base.ItemViewHolder;
import app.ai.model.Book;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentSizeHolder extends ImageItemHolder {
    public final Function1<Book, Unit> clickListener;

    public ContentSizeHolder(Function1<? super Book, Unit> action) {
        super(action);
        // Holds the same function the superclass stores; `getClickAction` returns this field, so
        // inherited click handling uses it.
        this.clickListener = (Function1<Book, Unit>) action;
    }

    @Override
    public Function1<Book, Unit> getClickAction() {
        return this.clickListener;
    }

    @Override
    public void bind(Book appContext, ItemViewHolder itemViewHolder) {
        super.bind(appContext, itemViewHolder);
        // Visibility 4 is `View.INVISIBLE`, so the flag still takes up its space in the layout.
        itemViewHolder.itemView.findViewById(R.id.flag_adapter_notification_ad).setVisibility(4);
        TextView textView = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_content);
        TextView textView2 = (TextView) itemViewHolder.itemView.findViewById(R.id.tv_author);
        // Unit 2 is `TypedValue.COMPLEX_UNIT_SP`, giving 24sp and 12sp. This runs after
        // `super.bind`, so these sizes are the ones that remain.
        textView.setTextSize(2, 24.0f);
        textView2.setTextSize(2, 12.0f);
    }

    @Override
    public int getLayoutRes(Book t) {
        return R.layout.item_content_size;
    }
}
