/*
 * Drives RewardedAdHelper.showAd for the free_use scene with four callbacks, each bumping its own
 * counter. The other rewarded-ad tests share this class's startAds, show and counter fields. With
 * an ad offered before each show, two shows start, reward and dismiss in turn. A relay listener
 * reads the daily counter at each event of one code: with a price of 12.5 it reads 12 and then 24,
 * so each impression adds 12. With nothing offered, a show fails once and rewards nothing.
 */
package app.wallpaper.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.event.params.CallbackRelay;
import app.event.params.DailyCounter;
import app.prefs.remote.RemotePrefs;

import app.core.ui.AdRepository;
import com.ai.app.UserAgreement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdHelperTest {
    /**
     * Each field counts one of showAd's callbacks; they are atomic because the callbacks and the
     * test's waits may run on different threads.
     */
    final AtomicInteger started = new AtomicInteger();
    final AtomicInteger rewarded = new AtomicInteger();
    final AtomicInteger dismissed = new AtomicInteger();
    final AtomicInteger failed = new AtomicInteger();

    @Test
    public void aFilledRewardedVideoShowsRewardsOnVerifyAndCloses() throws Exception {
        startAds(true);
        Robolectric.buildActivity(Activity.class).setup();
        // The impression events, as the app's event relay hands them on to the stats pipeline.
        List<Integer> impressions = new CopyOnWriteArrayList<>();
        // The existing listener is kept and called for every event, so events still flow on as
        // before while the wrapper records.
        CallbackRelay.Listener stats = CallbackRelay.listener;
        CallbackRelay.setListener((code, values) -> {
            // Only events with this code are recorded, each with the daily counter's value at the
            // moment it arrives.
            if (code == 84029557) {
                impressions.add(RemotePrefs.getInt(RuntimeEnvironment.getApplication(), DailyCounter.PREFS_NAME, DailyCounter.KEY_COUNT, 0));
            }
            stats.onResult(code, values);
        });

        for (int shown = 1; shown <= 2; shown++) {
            // A fresh ad is offered before each show.
            GMRewardAd.offerOneAd("rit-1", "pangle", "12.5");
            show(null);
            assertEquals(shown, started.get());
            assertEquals(shown, rewarded.get());
            assertEquals(shown, dismissed.get());
            // count copies shown because the lambda can capture only an effectively final local.
            // The loop waits for this show's event before starting the next.
            int count = shown;
            UserAgreement.waitFor(() -> impressions.size() == count);
        }
        assertEquals(0, failed.get());
        // Each impression counts the ad's price in.
        assertEquals(List.of(12, 24), impressions);
    }

    @Test
    public void aLoadWithNoAdToFillFailsAndRewardsNothing() throws Exception {
        startAds(true);
        Robolectric.buildActivity(Activity.class).setup();
        show(null);
        assertEquals(1, failed.get());
        assertEquals(0, started.get());
        assertEquals(0, rewarded.get());
    }

    /**
     * Delivers attributed or unattributed install data, accepts the agreement and drains the main
     * looper so that start-up work posted by either has run.
     */
    static void startAds(boolean attributed) throws Exception {
        AdRepository.deliver(RuntimeEnvironment.getApplication(),
                attributed ? AdRepository.AdData.ATTRIBUTED : AdRepository.AdData.UNATTRIBUTED);
        UserAgreement.agree();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * timeout is passed through unchanged: null in this file and 50 ms in the timeout tests.
     */
    void show(Long timeout) {
        RewardedAdHelper.instance.showAd("free_use", "gm-unit", "", timeout, count(started), count(rewarded),
                count(dismissed), count(failed));
    }

    /**
     * Wraps a counter as the Kotlin no-argument callback that showAd expects, returning Unit.
     */
    private static Function0<Unit> count(AtomicInteger counter) {
        return () -> {
            counter.incrementAndGet();
            return Unit.INSTANCE;
        };
    }
}
