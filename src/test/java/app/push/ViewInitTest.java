/*
 * Shows that a sign-in state change triggers a VIP status refresh on another thread, which stores
 * its run time in the "vip_status_sp" preferences. A fetch made right after reuses that fresh
 * result.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.model.AccountPrefs;
import app.util.ActionMessage;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class ViewInitTest {
    @Test
    public void aSignInStateChangeFetchesTheVipStatusAndAFreshOneIsNotFetchedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        SharedPreferences vip = app.getSharedPreferences("vip_status_sp", 0);

        // The refresh is not awaited directly; the loop polls for the stored time for up to 100 ×
        // 20 ms = 2 s.
        AccountPrefs.getListener().onState(1);
        // the refresh reports the status, then remembers when it ran
        for (int i = 0; i < 100 && !vip.contains("key_last_cache_time"); i++) {
            Thread.sleep(20);
        }
        long fetched = vip.getLong("key_last_cache_time", 0L);
        assertTrue(fetched > 0L);

        // The pause makes any second refresh store a different time from the first.
        Thread.sleep(20);
        // With false and a fresh cache, no refresh should run; after 300 ms the stored time must
        // be unchanged.
        ActionMessage.INSTANCE.fetchVipStatus(false);
        Thread.sleep(300);
        assertEquals(fetched, vip.getLong("key_last_cache_time", 0L));
    }
}
