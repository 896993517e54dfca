/*
 * Binds an ErrorFullEntity to a placeholder row showing its image and message, both taken from
 * resource ids on the entity, and runs a no-argument callback when the row is tapped. Taps go
 * through AppContext.throttleClick, which receives a one-argument Kotlin function wrapping the
 * callback.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.core.ext.AppContext;
import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.picture.model.ErrorFullEntity;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickDelegate extends ItemBinder<ErrorFullEntity> {

    public final Function0<Unit> onClick;

    public ItemClickDelegate(Function0<Unit> onClick) {
        this.onClick = onClick;
    }

    public final Function0<Unit> getOnClick() {
        return onClick;
    }

    @Override
    public void bind(ErrorFullEntity entity, ItemViewHolder holder) {
        View view = holder.itemView;

        // One-argument click callback handed to ClickUtils
        final class ClickLambda extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                clickItem((View) o);
                // The Function1 result is always Unit.INSTANCE; the clicked view is passed in
                // but onClick never receives it.
                return Unit.INSTANCE;
            }

            /**
             * Reads onClick through the enclosing instance's getter at each tap, ignoring the
             * view.
             */
            public final void clickItem(View view) {
                ItemClickDelegate.this.getOnClick().invoke();
            }

            public ClickLambda() {
                // Kotlin's Lambda takes the function's arity, here one for the clicked view.
                super(1);
            }
        }
        AppContext.throttleClick(view, 0, new ClickLambda(), 1, null);

        ((ImageView) view.findViewById(R.id.item_pic)).setImageResource(entity.getErrorImage());
        ((TextView) view.findViewById(R.id.item_text)).setText(view.getResources().getString(entity.getContent()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_placeholder_error_item;
    }
}
