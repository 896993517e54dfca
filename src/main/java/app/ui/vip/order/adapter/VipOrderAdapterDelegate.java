/*
 * Supplies VIP order rows to the paging base adapter. createItemHolder inflates the order row
 * layout and builds an OrderViewHolder that shares one click callback, and bindItem fills that
 * holder with the order at the given position.
 */
package app.ui.vip.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ai.app.R;
import com.data.VipOrder;

import app.ui.base.LoadMoreAdapter;
import app.ui.base.BaseRecyclerAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Adapter for VIP orders
 */
public final class VipOrderAdapterDelegate extends LoadMoreAdapter<VipOrder> {
    public final Function1<Integer, Unit> onItemClick;

    public VipOrderAdapterDelegate(Function1<? super Integer, Unit> onItemClick) {
        super();
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ItemHolder holder, int position) {
        // When getData returns null the row is left unbound. Holders that are not OrderViewHolder
        // are also skipped.
        VipOrder item = getData(position);
        if (item != null) {
            if (holder instanceof OrderViewHolder) {
                ((OrderViewHolder) holder).bind(item, position);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.ItemHolder createItemHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.current_order_item, parent, false);
        return new OrderViewHolder(view, onItemClick);
    }
}
