/*
 * Shows an AI photo row whose text and processing icon depend on whether the user has a paid
 * account; the bound StatusEntity itself is not read.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binder.base.ItemBinder;
import app.ui.binder.base.ItemViewHolder;
import app.ui.model.StatusEntity;
import app.ai.account.UserAccount;

public final class PhotoCropFragment extends ItemBinder<StatusEntity> {

    @Override public void bind(StatusEntity entity, ItemViewHolder holder) {

        // Read on every bind, so a rebind reflects a change in paid status.
        boolean isVip = UserAccount.isPaid();

        View itemView = holder.itemView;

        TextView textView = (TextView) itemView.findViewById(R.id.ai_photo_text2);
        textView.setText(isVip ? itemView.getContext().getString(R.string.str_00279) : itemView.getContext().getString(R.string.str_00280));

        ((ImageView) itemView.findViewById(R.id.pic_process)).setVisibility(isVip ? 0 : 8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ai_photo_item;
    }
}
