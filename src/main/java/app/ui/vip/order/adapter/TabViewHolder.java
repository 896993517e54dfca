/*
 * Holds one tab's views and mirrors the adapter's selection onto them. The constructor finds the
 * container, title and icon, and it forwards container clicks to the callback with the position
 * saved by the latest bind. bind then sets the selected state, the title, a state-aware text color
 * and the icon.
 */
package app.ui.vip.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * ViewHolder for tab items
 */
public final class TabViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView titleView;
    public final ImageView iconView;
    /**
     * Updated on every bind, so a click reports the tab's current position.
     */
    public int position;

    public TabViewHolder(View itemView, Function1<? super Integer, Unit> onTabClick) {
        super(itemView);
        container = itemView.findViewById(R.id.tv_trade_now);
        titleView = itemView.findViewById(R.id.tv_tab);
        iconView = itemView.findViewById(R.id.v_tab);

        if (container != null) {
            container.setOnClickListener(v -> onTabClick.invoke(position));
        }
    }

    public void bind(TabListAdapter.TabItem item, boolean isSelected, int position) {
        this.position = position;
        if (container != null) {
            container.setSelected(isSelected);
        }
        if (titleView != null) {
            titleView.setText(item.getTitle());
        }
        iconView.setSelected(isSelected);
        // A ColorStateList lets the text color switch with the selected state set above.
        titleView.setTextColor(ContextCompat.getColorStateList(container.getContext(), item.getColorRes()));
        iconView.setImageResource(item.getIconRes());
    }
}
