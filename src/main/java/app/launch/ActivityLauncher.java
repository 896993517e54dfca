/*
 * Opens RefundOrderActivity and passes an order number under a looked-up extra key; the
 * four-argument overload can drop that number through a flag bit.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;

import zalnoTix.RefundOrderActivity;

import app.camera.home.StringLookup;

public final class ActivityLauncher {
    public static final void launch(Context ctx, String orderNo) {
        Intent intent = new Intent(ctx, RefundOrderActivity.class);
        intent.putExtra(StringLookup.lookupString(""), orderNo);
        ctx.startActivity(intent);
    }

    public static void launch(Context ctx, String orderNo,
                              int flags, Object o) {
        // Bit 2 of flags replaces the order number with null: flags 2 or 3 send null, while flags
        // 0 or 1 send orderNo.
        String orderValue = (flags & 2) != 0 ? null : orderNo;
        launch(ctx, orderValue);
    }
}
