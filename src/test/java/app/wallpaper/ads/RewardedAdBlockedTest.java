/*
 * Shows that a rewarded show for a unit fails once, and neither starts nor rewards, when remote
 * config sets free_use to false, even though an ad is offered. It reuses RewardedAdHelperTest's
 * counters and setup.
 */
package app.wallpaper.ads;

import static org.junit.Assert.assertEquals;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import java.util.Collections;

import com.ai.app.RemoteConfigAnswer;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdBlockedTest {
    @Test
    public void aUnitTheAdSettingsSwitchOffFailsEvenWithAnAdToShow() throws Exception {
        // The remote config switches the unit off in the ad loader's settings.
        RemoteConfigAnswer.answer(Collections.singletonMap("free_use", "false"));
        // A new instance provides fresh counters; startAds is static and needs no instance.
        RewardedAdHelperTest ads = new RewardedAdHelperTest();
        RewardedAdHelperTest.startAds(true);
        Robolectric.buildActivity(Activity.class).setup();
        // An ad is queued first, so the failure cannot come from an empty fill.
        GMRewardAd.offerOneAd("rit-1", "pangle", "12.5");

        // No timeout is passed, so the failure comes from the switched-off unit and not from
        // waiting.
        ads.show(null);

        assertEquals(1, ads.failed.get());
        assertEquals(0, ads.started.get());
        assertEquals(0, ads.rewarded.get());
    }
}
