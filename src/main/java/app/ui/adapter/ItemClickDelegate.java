package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.ClickUtils;
import app.ui.base.recycler.ItemBinder;
import app.ui.base.recycler.ItemViewHolder;
import app.picture.model.ErrorFullEntity;
import core.AdConfigParam;
import core.function.base.BaseLambda;
import core.function.callback.Action;
import core.function.callback.Block;

/**
 * Binds an ErrorFullEntity row: a picture, a label read from a string resource id, and a whole-row
 * click that runs onClick with no argument.
 */
public final class ItemClickDelegate extends ItemBinder<ErrorFullEntity> {

    public final Action<AdConfigParam> onClick;

    public ItemClickDelegate(Action<AdConfigParam> onClick) {
        this.onClick = onClick;
    }

    public final Action<AdConfigParam> getOnClick() {
        return onClick;
    }

    @Override
    public void bind(ErrorFullEntity entity, ItemViewHolder holder) {
        View view = holder.itemView;

        // One-argument click callback handed to ClickUtils
        final class ClickLambda extends BaseLambda implements Block {
            @Override
            public Object invoke(Object o) {
                clickItem((View) o);
                // The Block result is always AdConfigParam.instance; the clicked view is passed in
                // but onClick never receives it.
                return AdConfigParam.instance;
            }

            public final void clickItem(View view) {
                ItemClickDelegate.this.getOnClick().invoke();
            }

            public ClickLambda() {
                // Arity 1 matches invoke taking one argument, the clicked view.
                super(1);
            }
        }
        // Bound on every bind, so a recycled row gets a listener for its current binder.
        ClickUtils.INSTANCE.bindClick(view, new ClickLambda());

        ((ImageView) view.findViewById(R.id.item_pic)).setImageResource(entity.getImageRes());
        ((TextView) view.findViewById(R.id.item_text)).setText(view.getResources().getString(entity.getErrorImage()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_placeholder_error_item;
    }
}
