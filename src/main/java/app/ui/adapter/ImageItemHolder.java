/*
 * Binds a Book to one of two layouts, chosen by its `comparison` field. When `comparison` is 0,
 * the description string is loaded with Glide into a large preview. For any other value, the
 * description goes into a circle icon and `coverUrl` into a rounded preview. Both layouts show
 * title and author, and a tap passes the Book to the click action.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ai.model.Book;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImageItemHolder extends ItemBinder<Book> {
    /**
     * Invoked with the bound Book on each tap.
     */
    public final Function1<Book, Unit> clickAction;

    public ImageItemHolder(Function1<? super Book, Unit> action) {
        this.clickAction = (Function1<Book, Unit>) action;
    }

    public Function1<Book, Unit> getClickAction() {
        return this.clickAction;
    }

    @Override
    public int getLayoutRes(Book t) {
        // Must match the comparison == 0 test in bind, which looks up only the views of the layout
        // chosen here.
        return t.comparison == 0 ? R.layout.item_image_with_title_and_two_icons : R.layout.item_image_with_title_and_content;
    }

    @Override
    public void bind(Book book, ItemViewHolder holder) {
        View itemView = holder.itemView;
        // The listener is set again on every bind and replaces the previous one, so a recycled
        // view reports the book it now shows.
        itemView.setOnClickListener(view -> onItemClick(ImageItemHolder.this, book, view));
        if (book.comparison == 0) {
            ImageView imageView = itemView.findViewById(R.id.iv_large_preview);
            TextView textView = itemView.findViewById(R.id.tv_content);
            TextView textView2 = itemView.findViewById(R.id.tv_author);
            // Here the description is treated as an image URL. When it is null, the load is
            // skipped and the view keeps whatever it last showed.
            String description = book.getDescription();
            if (description != null) {
                Glide.with(itemView.getContext()).load(description).into(imageView);
            }
            // `findViewById` returns null when the layout lacks the id; the checks let such a
            // layout still bind.
            if (textView != null) {
                textView.setText(book.getTitle());
            }
            if (textView2 != null) {
                textView2.setText(book.getAuthor());
                // Both returns end the `comparison == 0` case, so the views of the other layout
                // are never looked up.
                return;
            }
            return;
        }
        // Layout for a non-zero `comparison`: two images, one from the description and one from
        // the cover URL.
        ImageView imageView2 = itemView.findViewById(R.id.iv_circle_icon);
        ImageView imageView3 = itemView.findViewById(R.id.iv_rounded_preview);
        TextView textView3 = itemView.findViewById(R.id.tv_content);
        TextView textView4 = itemView.findViewById(R.id.tv_author);
        String description2 = book.getDescription();
        if (description2 != null) {
            Glide.with(itemView.getContext()).load(description2).into(imageView2);
        }
        String coverUrl = book.getCoverUrl();
        if (coverUrl != null) {
            Glide.with(itemView.getContext()).load(coverUrl).into(imageView3);
        }
        if (textView3 != null) {
            textView3.setText(book.getTitle());
        }
        if (textView4 != null) {
            textView4.setText(book.getAuthor());
        }
    }

    /**
     * Goes through `getClickAction()` rather than the field, so a subclass that overrides the
     * getter, as ContentSizeHolder does, supplies the action.
     */
    public static final void onItemClick(ImageItemHolder binder, Book book, View view) {
        binder.getClickAction().invoke(book);
    }

    // The layout is chosen per item in getLayoutRes(Book).
    @Override
    public int getLayoutRes() {
        return 0;
    }
}
