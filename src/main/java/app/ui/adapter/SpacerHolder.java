/*
 * Maps each SpacerItem to the fixed `item_spacer` layout; `bind` sets nothing, so every spacer
 * looks the same.
 */
package app.ui.adapter;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ui.picture.SpacerItem;

public final class SpacerHolder extends ItemBinder<SpacerItem> {
    @Override
    public int getLayoutRes() {
        return R.layout.item_spacer;
    }

    @Override
    public void bind(SpacerItem spacerItem, ItemViewHolder itemViewHolder) {
    }
}
