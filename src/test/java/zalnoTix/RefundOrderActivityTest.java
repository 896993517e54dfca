/*
 * Exercises the refund-orders page three ways: signed out with the order request refused, fed a
 * prepared order list through onDataLoaded, and through OrderSubmitPresenter reporting a refund
 * result to a local view. Each test starts from open(), which starts VipServer, agrees to
 * UserAgreement, and builds the page from the intent that ActivityLauncher started. tap() calls
 * ClickGuardReset.forget() before every click and returns whatever activity that click started.
 * Waits on asynchronous answers go through UserAgreement.waitFor with a condition on visible
 * state.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ai.app.UserAgreement;
import com.data.VipOrder;
import com.valdeno.wallpaperaccts.R;
import server.vip.VipServer;
import app.launch.ActivityLauncher;
import app.main.ui.vip.view.ProgressView;
import app.pages.loader.OrderSubmitPresenter;
import lanrotra.wallpaper.base.ContextProvider;
import app.util3.ClickGuardReset;

@RunWith(RobolectricTestRunner.class)
public class RefundOrderActivityTest {
    /**
     * Order matters here. The server and agreement come first. A plain caller activity then
     * launches through ActivityLauncher, and the intent that launch recorded builds
     * RefundOrderActivity, so the page gets exactly the extras the launcher put in.
     */
    private static RefundOrderActivity open() throws Exception {
        VipServer.start();
        UserAgreement.agree();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.launch(caller, "2027-01-01");
        return Robolectric.buildActivity(RefundOrderActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    private static Intent tap(Activity page, int id) throws Exception {
        ClickGuardReset.forget();
        page.findViewById(id).performClick();
        // Gives null when the click started nothing, so a later getComponent() fails loudly.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void signedOutTheOrdersOfferSignInRetryAfterTheRefusedListRenewAndThePolicyPage() throws Exception {
        RefundOrderActivity page = open();
        // Signed out, the name slot shows the "Sign in" text rather than a user name.
        assertEquals("Sign in", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        // The service's order list is refused here: the retry row shows.
        UserAgreement.waitFor(() -> page.findViewById(R.id.llRefresh).getVisibility() == View.VISIBLE);
        // With the retry row up, the list itself stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());

        page.findViewById(R.id.layout_user_info).performClick();
        // The user area starts an activity for result, and only its request code 5001 is pinned.
        assertEquals(5001, shadowOf(page).getNextStartedActivityForResult().requestCode);
        Intent policy = tap(page, R.id.apply_for_refund);
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        Intent renew = tap(page, R.id.tv_renew);
        assertEquals(HostActivity.class.getName(), renew.getComponent().getClassName());
    }

    @Test
    public void ordersShowTheirStatusCopyTheirNumberAndAnEmptyListShowsNoData() throws Exception {
        RefundOrderActivity page = open();
        long now = System.currentTimeMillis();
        // All three orders use one clock reading. A1 has third argument 5 and ends 100 s ahead, A2
        // has 1 and ends ahead, A3 has 1 and ended 100 s ago. The rows expect refund, current and
        // history icons, so 5 alone picks the refunded look, while for 1 the end time against now
        // splits current from past.
        VipOrder refunded = new VipOrder("u", "A1", 5, now, now - 1000, now + 100000, "Year", "wx", "98");
        VipOrder current = new VipOrder("u", "A2", 1, now, now - 1000, now + 100000, "Month", "wx", "12");
        VipOrder past = new VipOrder("u", "A3", 1, now, now - 200000, now - 100000, "Month", "wx", "12");
        // isLoadMore false with isNoMoreData true replaces the list with these three rows.
        page.onDataLoaded(false, true, Arrays.asList(refunded, current, past));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Robolectric runs no layout pass by itself. Without this measure and layout,
        // findViewHolderForAdapterPosition returns null for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(View.VISIBLE, list.getVisibility());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.order_refunded_status).getVisibility());
        assertEquals(R.drawable.ic_order_refund, shadowOf(((ImageView) first.findViewById(R.id.vip_order_item_active_status)).getDrawable()).getCreatedFromResId());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, second.findViewById(R.id.order_refunded_status).getVisibility());
        assertEquals(R.drawable.ic_order_current, shadowOf(((ImageView) second.findViewById(R.id.vip_order_item_active_status)).getDrawable()).getCreatedFromResId());
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(R.drawable.ic_order_history, shadowOf(((ImageView) third.findViewById(R.id.vip_order_item_active_status)).getDrawable()).getCreatedFromResId());

        // Clicking a row's detail area copies that row's order number, here A2, as the first clip
        // item.
        second.findViewById(R.id.vip_order_detail).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("A2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An empty list swaps in llNoData and hides the RecyclerView.
        page.onDataLoaded(false, true, Collections.emptyList());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llNoData).getVisibility());
        assertTrue(list.getVisibility() == View.GONE);
    }

    @Test
    public void aRefundIsReportedDoneOnlyWhenTheServiceSaysSo() throws Exception {
        RefundOrderActivity page = open();
        // The reference starts null, so the wait below ends once setSuccess is called with either
        // value.
        AtomicReference<Boolean> success = new AtomicReference<>();
        // Implements both interfaces the presenter uses. getContext2 hands back the page, and the
        // list callbacks do nothing.
        class RefundView implements ProgressView, ContextProvider {
            public Context getContext2() { return page; }
            public void setSuccess(boolean done) { success.set(done); }
            public void onDataLoaded(boolean isLoadMore, boolean isNoMoreData, List<VipOrder> orders) { }
            public void onLoadFinished(boolean isSuccess) { }
        }
        OrderSubmitPresenter presenter = new OrderSubmitPresenter();
        RefundView view = new RefundView();
        presenter.attach(view);
        VipOrder order = new VipOrder("u", "A2", 1, 0L, 0L, 0L, "Month", "wx", "12");
        presenter.submitOrder(order, "Li", "13800000000", "", 0, "");
        UserAgreement.waitFor(() -> success.get() != null);
        // False, not null, shows the presenter answered and reported that the refund did not go
        // through.
        assertFalse(success.get());
        assertEquals(page, view.getContext2());
    }
}
