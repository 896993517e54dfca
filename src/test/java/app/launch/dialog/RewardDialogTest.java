/*
 * Builds RewardDialog configs from JSON through PageConfig, opens the dialog on a fresh activity
 * with callbacks that bump counters, and checks which views it shows. The first test uses a
 * create_btn entry with a 1200 ms countdown. Its ad and share buttons start hidden behind
 * countdown views, and once the time passes the ad button appears. Continue then calls both the
 * continue and the dismiss callbacks and closes the dialog. The second test uses a vip_page_back
 * list with no uses left and only a VIP button.
 */
package app.launch.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.ai.model.PageConfig;
import app.ai.model.RewardDialogConfig;
import app.camera.home.ResourceIds;
import com.ai.app.UserAgreement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {
    /**
     * Counters bumped by the dialog callbacks; JUnit creates a new instance for each test, so they
     * start at zero.
     */
    private final AtomicInteger vip = new AtomicInteger();
    private final AtomicInteger continued = new AtomicInteger();
    private final AtomicInteger dismissed = new AtomicInteger();

    @Test
    public void theDialogShowsItsConfigAndCountsDownToTheAdButton() throws Exception {
        PageConfig pages = new PageConfig(new JSONObject("{create_btn:[{title:'Free tries',"
                + " des:'Watch an ad for one more', left_times:2, vip_button:1, ad_button:1, share_button:1,"
                + " continue_button:1, countdown_time:1200}]}"));
        RewardDialog dialog = open(pages.getCreateButtons().get(0));

        assertEquals("Free tries", text(dialog, ResourceIds.tv_title));
        assertEquals("2", text(dialog, ResourceIds.tv_left_times));
        assertTrue(shown(dialog, ResourceIds.fl_unlock_vip));
        assertTrue(shown(dialog, ResourceIds.fl_countdown_ad));
        assertFalse(shown(dialog, ResourceIds.fl_ad));
        assertTrue(shown(dialog, ResourceIds.fl_countdown_share));
        assertFalse(shown(dialog, ResourceIds.fl_share));
        assertTrue(dialog.getHasCountdown());
        // With 1200 ms left, the minutes field is 0, hence the "0:" prefix.
        assertTrue(text(dialog, ResourceIds.tv_countdown_ad).startsWith("Watch an ad in 0:"));

        // Each round sleeps 100 ms of real time and advances the main looper by 500 ms, for at
        // most 20 rounds, and stops as soon as the ad button shows.
        for (int i = 0; i < 20 && !shown(dialog, ResourceIds.fl_ad); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(shown(dialog, ResourceIds.fl_ad));
        assertFalse(shown(dialog, ResourceIds.fl_countdown_ad));

        // Continue fires onContinue and also dismisses the dialog, which fires onDismiss once.
        dialog.findViewById(ResourceIds.fl_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, continued.get());
        assertEquals(1, dismissed.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoUsesLeftItSaysSoAndOffersOnlyWhatItsConfigNames() throws Exception {
        // the page settings skip an entry that is not a dialog, and keep no list they do not name
        PageConfig pages = new PageConfig(new JSONObject(
                "{vip_page_back:[1, {des:'No free tries left today', left_times:0, vip_button:1}]}"));
        // With no create_btn key the getter gives null, not an empty list; of the two items in
        // vip_page_back, only the object is kept.
        assertNull(pages.getCreateButtons());
        assertEquals(1, pages.getVipPageBack().size());
        RewardDialog dialog = open(pages.getVipPageBack().get(0));

        // left_times 0 swaps the remaining-count row for the no-uses text.
        assertFalse(shown(dialog, ResourceIds.ll_layout_left_time_des));
        assertTrue(shown(dialog, ResourceIds.tv_no_left_times_des));
        assertFalse(shown(dialog, ResourceIds.fl_ad));
        // Buttons that the config does not set stay hidden, and with no countdown_time there is no
        // countdown at all.
        assertFalse(shown(dialog, ResourceIds.fl_continue));
        assertFalse(shown(dialog, ResourceIds.fl_countdown_ad) || shown(dialog, ResourceIds.fl_countdown_share));
        assertFalse(dialog.getHasCountdown());

        // shown again, it still shows, and its VIP button opens VIP
        dialog.dismiss();
        dialog.show();
        dialog.findViewById(ResourceIds.fl_unlock_vip).performClick();
        assertEquals(1, vip.get());
    }

    /**
     * Agrees to the terms first, then creates the dialog for the "create" page on a new activity,
     * sets the config, wires the three counters and shows the dialog.
     */
    private RewardDialog open(RewardDialogConfig config) throws Exception {
        UserAgreement.agree();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardDialog dialog = new RewardDialog(activity, "create");
        dialog.setConfig(config);
        dialog.setOnUnlockVip(count(vip));
        dialog.setOnContinue(count(continued));
        dialog.setOnDismiss(count(dismissed));
        dialog.show();
        return dialog;
    }

    private static String text(RewardDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean shown(RewardDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Adapts a counter to the Kotlin no-argument callback type, returning Unit.INSTANCE as that
     * type requires.
     */
    private static Function0<Unit> count(AtomicInteger counter) {
        return () -> {
            counter.incrementAndGet();
            return Unit.INSTANCE;
        };
    }
}
