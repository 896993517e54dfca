/*
 * Covers the showAd timeout on an unattributed install, where the load cannot finish. With a 50 ms
 * timeout the failure callback has not run right after the call. It then runs once within about a
 * second of sleeping and idling the main looper. A load cancelled through the handle that showAd
 * returns reports no failure over half a second.
 */
package app.wallpaper.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdTimeoutTest {
    @Test
    public void aLoadThatTheMediationSdkNeverStartsFailsOnItsTimeout() throws Exception {
        // On an install that is not attributed the mediation SDK never starts, so its settings never
        // load and the ad load waits for them until its timeout.
        RewardedAdHelperTest ads = new RewardedAdHelperTest();
        RewardedAdHelperTest.startAds(false);
        Robolectric.buildActivity(Activity.class).setup();
        ads.show(50L);
        // Right after the call nothing has failed, because the 50 ms timeout has not yet passed.
        assertEquals(0, ads.failed.get());

        // Polls up to 50 times at 20 ms intervals, about a second, idling the main looper each
        // time so that a posted timeout callback can run. It stops as soon as the failure is
        // counted.
        for (int i = 0; i < 50 && ads.failed.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ads.failed.get());
        assertEquals(0, ads.started.get());
    }

    @Test
    public void aLoadCancelledBeforeItsTimeoutReportsNoFailure() throws Exception {
        RewardedAdHelperTest ads = new RewardedAdHelperTest();
        RewardedAdHelperTest.startAds(false);
        Robolectric.buildActivity(Activity.class).setup();
        Function0<Unit> none = () -> Unit.INSTANCE;
        // cancel is called on the returned handle at once, well before the 50 ms timeout.
        RewardedAdHelper.instance.showAd("free_use", "gm-unit", "", 50L, none, none, none, () -> {
            ads.failed.incrementAndGet();
            return Unit.INSTANCE;
        }).cancel();

        // 25 rounds of 20 ms make 500 ms, ten times the timeout, which is ample time for a failure
        // to appear had cancel not stopped it.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ads.failed.get());
    }
}
