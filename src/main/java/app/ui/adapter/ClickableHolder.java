/*
 * Binds a ShareTarget to a share-app row: `getId()` is used as the drawable resource for the icon,
 * and `getPackageName()` fills the text view. Taps go through `AppContext.throttleClick`, which
 * wraps them in a Kotlin `Function1`. Each tap then forwards the row's current adapter position
 * and its target to `clickListener`.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.core.ext.AppContext;
import app.ui.share.ShareTarget;
import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClickableHolder extends ItemBinder<ShareTarget> {
    /**
     * Receives the row position first and the bound ShareTarget second.
     */
    public final Function2<Integer, ShareTarget, Unit> clickListener;

    public ClickableHolder(Function2<? super Integer, ? super ShareTarget, Unit> clickListener) {
        // The cast only narrows the wildcard types; the same function object is stored.
        this.clickListener = (Function2<Integer, ShareTarget, Unit>) clickListener;
    }

    public final Function2<Integer, ShareTarget, Unit> getClickListener() {
        return this.clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_share_app_row;
    }

    @Override
    public void bind(ShareTarget shareTarget, ItemViewHolder itemViewHolder) {
        // Wraps the click as a Kotlin Function1 so it can go to the app's click guard.
        final class ShareClickHandler extends Lambda implements Function1 {
            public final void onClick(View view) {
                // The position is read when the tap happens, not at bind time, so a row that moved
                // after binding still reports where it is now.
                ClickableHolder.this.getClickListener().invoke(itemViewHolder.getLayoutPosition(), shareTarget);
            }

            @Override
            public Object invoke(Object obj) {
                onClick((View) obj);
                // `Function1` must return a value, and `Unit.INSTANCE` is Kotlin's value for
                // "nothing".
                return Unit.INSTANCE;
            }

            ShareClickHandler() {
                // Kotlin's `Lambda` takes the arity, and this handler takes one argument, the
                // clicked View.
                super(1);
            }
        }
        // The click handler is attached before the views are filled; the handler captures
        // `shareTarget` and the holder from this bind.
        AppContext.throttleClick(itemViewHolder.itemView, 0, new ShareClickHandler(), 1, null);
        ((ImageView) itemViewHolder.itemView.findViewById(com.kwad.sdk.R.id.icon)).setImageResource(shareTarget.getId());
        ((TextView) itemViewHolder.itemView.findViewById(R.id.tv_price_or_currency)).setText(shareTarget.getPackageName());
    }
}
