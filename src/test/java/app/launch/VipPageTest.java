/*
 * Runs the VIP page end to end against a local VIP server. It starts the server, agrees to the
 * terms, and stores a trial start for goods 102. It then opens the page through Launcher from a
 * plain activity and builds the host activity from the intent Launcher started. Once the goods
 * list holds two cards, it checks the title, the selected card, its price text and trial
 * countdown, and that back finishes the page with RESULT_OK.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ai.app.UserAgreement;
import com.valdeno.wallpaperaccts.R;
import server.vip.VipServer;
import app.main.trial.TrialTimeStore;
import zalnoTix.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class VipPageTest {
    @Test
    public void theVipPageShowsTheServicesGoodsChoosesTheFlaggedOneCountsDownItsTrialHourAndBackCancels() throws Exception {
        VipServer.start();
        UserAgreement.agree();
        // The yearly goods' trial hour began half an hour ago.
        long started = System.currentTimeMillis() - 30 * 60 * 1000L;
        TrialTimeStore.INSTANCE.setTrialStart(RuntimeEnvironment.getApplication(), "102", started);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Launcher.startActivityForResult(caller, "StartCreate", "TextCreate", 1001, false, false, false);
        // Launcher starts an activity for result, so the test takes that intent from the shadow
        // and builds the host activity with it.
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        HostActivity page = Robolectric.buildActivity(HostActivity.class, opened).setup().get();
        RecyclerView cards = page.findViewById(R.id.vip_goods);
        // Waits until the adapter exists and holds two goods, then runs pending main-looper work
        // so the cards are bound before they are read.
        UserAgreement.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.vip_page_title), ((TextView) page.findViewById(R.id.vip_title)).getText().toString());
        RecyclerView.ViewHolder monthly = cards.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder yearly = cards.findViewHolderForAdapterPosition(1);
        assertFalse(monthly.itemView.isSelected());
        assertTrue(yearly.itemView.isSelected());
        assertEquals("¥98", ((TextView) yearly.itemView.findViewById(R.id.tv_old_store2)).getText().toString());
        // The yearly goods is on trial: the rest of its hour counts down.
        assertEquals(Long.valueOf(started), page.appContext.getAdapter().trialStartTimes.get("102"));
        // Only the card with a stored trial start shows the countdown view; the monthly card,
        // which has none, keeps it hidden.
        assertTrue(yearly.itemView.findViewById(R.id.no_bonus_count_user).isShown());
        assertFalse(monthly.itemView.findViewById(R.id.no_bonus_count_user).isShown());

        // Back closes the page and still reports RESULT_OK to the caller.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
