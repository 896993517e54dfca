package app.wallpaper.ads;

import static org.junit.Assert.assertEquals;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import app.cache.page.AppContextHolder;
import app.config.ConfigStore;
import app.config.events.ConfigRegistry;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdBlockedTest {
    @Test
    public void aUnitTheAdSettingsSwitchOffFailsEvenWithAnAdToShow() throws Exception {
        // The remote config (not in this build) switches the unit off in the ad loader's settings.
        ConfigRegistry.setCallbacks(new ConfigRegistry.Callbacks() {
            public String resolve(String file, String key, String defValue) {
                return ConfigStore.FILE.equals(file) && "free_use".equals(key) ? "false" : defValue;
            }

            public String resolveKey(String key, String defValue) {
                return defValue;
            }

            public void onMessage(AppContextHolder.ActionCallback callback, String... params) {
            }

            public void onReport(AppContextHolder.ReportCallback callback, String... params) {
            }
        });
        RewardedAdHelperTest ads = new RewardedAdHelperTest();
        RewardedAdHelperTest.startAds(true);
        Robolectric.buildActivity(Activity.class).setup();
        GMRewardAd.offerOneAd("rit-1", "pangle", "12.5");

        ads.show(null);

        assertEquals(1, ads.failed.get());
        assertEquals(0, ads.started.get());
        assertEquals(0, ads.rewarded.get());
    }
}
