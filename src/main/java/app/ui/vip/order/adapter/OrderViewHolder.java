/*
 * Renders one VIP order row in a recycler list. The constructor looks up the row's child views
 * once and wires the detail icon to a click callback, and bind fills those views from a VipOrder.
 * Text labels are built from localized format strings read through the app's global context, and
 * timestamps become dates through the two formatter methods. The status icon and the refund label
 * depend on the order status and on where the current clock falls relative to the order's start
 * and end. A click reports the position stored by the latest bind.
 */
package app.ui.vip.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.app.CameraApp;
import com.ai.app.R;
import com.data.VipOrder;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.camera.home.StringLookup;
import app.ui.base.BaseRecyclerAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * ViewHolder for order items
 */
public final class OrderViewHolder extends BaseRecyclerAdapter.ItemHolder {
    public final TextView goodsNameView;
    public final TextView payTimeView;
    public final TextView startEndTimeView;
    public final TextView orderIdView;
    public final ImageView detailView;
    public final TextView priceView;
    public final ImageView statusIcon;
    public final TextView statusTextView;
    /**
     * Adapter position recorded by the latest bind. The click listener reads it at click time, so
     * a recycled holder reports its current row rather than an earlier one.
     */
    public int position;

    public OrderViewHolder(View itemView, Function1<? super Integer, Unit> onItemClick) {
        super(itemView);
        goodsNameView = itemView.findViewById(R.id.vip_order_item_name);
        payTimeView = itemView.findViewById(R.id.vip_order_item_order_time);
        startEndTimeView = itemView.findViewById(R.id.vip_order_item_time);
        orderIdView = itemView.findViewById(R.id.vip_order_item_order_number);
        detailView = itemView.findViewById(R.id.vip_order_detail);
        priceView = itemView.findViewById(R.id.tv_price);
        statusIcon = itemView.findViewById(R.id.vip_order_item_active_status);
        statusTextView = itemView.findViewById(R.id.order_refunded_status);

        // Each lookup above yields null when the layout has no view with that id, so every use
        // below is guarded.
        if (detailView != null) {
            // The lambda reads the position field when the click happens, not at construction,
            // when the field still holds its default of zero.
            detailView.setOnClickListener(v -> onItemClick.invoke(position));
        }
    }

    public void bind(VipOrder item, int position) {
        this.position = position;

        if (goodsNameView != null) {
            goodsNameView.setText(item.getGoodsName());
        }

        if (startEndTimeView != null) {
            // Joins the localized prefix, the start time, a hyphen and the end time, with both
            // times formatted by formatTime.
            startEndTimeView.setText(
                    CameraApp.Companion.obtainGlobalContext().getString(R.string.str_start_end_time) + formatTime(item.getStartTime())
                            + "-" + formatTime(item.getEndTime())
            );
        }

        // The localized resource serves as a format pattern whose placeholder receives the
        // formatted payment time.
        String payTime = String.format(
                CameraApp.Companion.obtainGlobalContext().getString(R.string.str_pay_time),
                formatPayTime(item.getPayTime())
        );

        if (payTimeView != null) {
            payTimeView.setText(payTime);
        }

        String orderId = String.format(
                CameraApp.Companion.obtainGlobalContext().getString(R.string.str_order_no),
                item.getOrderId()
        );

        if (orderIdView != null) {
            orderIdView.setText(orderId);
        }

        // The price is passed to the format pattern unchanged, so the resource's placeholder
        // decides how it is rendered.
        String price = String.format(
                CameraApp.Companion.obtainGlobalContext().getString(R.string.str_order_price),
                item.getPrice()
        );

        if (priceView != null) {
            priceView.setText(price);
        }

        // Status 5: refunded order
        if (item.getOrderStatus() == 5) {
            if (statusTextView != null) {
                statusTextView.setVisibility(View.VISIBLE);
            }
            if (statusIcon != null) {
                statusIcon.setImageResource(R.drawable.ic_order_refund);
            }
        } else {
            // A holder recycled from a refunded row would otherwise keep the label visible, so
            // other orders hide it explicitly.
            if (statusTextView != null) {
                statusTextView.setVisibility(View.GONE);
            }
            // Compares wall-clock milliseconds with the order window. Before the start it picks
            // the future icon, strictly inside the window the current icon, and after the end the
            // history icon. For example, with start 1000, end 2000 and now 1500, the current icon
            // is shown.
            long now = System.currentTimeMillis();
            if (now < item.getStartTime()) {
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_order_future);
                }
            } else if (now > item.getStartTime() && now < item.getEndTime()) {
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_order_current);
                }
            } else if (now > item.getEndTime()) {
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_order_history);
                }
            }
        }
    }

    /**
     * Creates a new formatter on each call from a pattern read through StringLookup. It formats
     * the millisecond timestamp in the default locale and time zone.
     */
    public String formatPayTime(long item) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookupString(""));
        return sdf.format(new Date(item));
    }

    /**
     * Same steps as formatPayTime; bind uses it for the start and end of the order window.
     */
    public String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookupString(""));
        return sdf.format(new Date(time));
    }
}
