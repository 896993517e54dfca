package app.ui.binder.base;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The holder of one list row that an ItemBinder binds. */
public class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
