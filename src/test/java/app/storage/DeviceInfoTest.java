/*
 * Checks that DeviceInfo.getDeviceId joins the OS release, the advertising id (empty here), the
 * model and the build id. The id is computed once and returned as the same instance afterwards.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ai.app.UserAgreement;
import app.ads.AdvertisingId;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void theDeviceIdJoinsTheSystemVersionAdvertisingIdModelAndBuildOnce() throws Exception {
        UserAgreement.agree();
        // No phone maker's advertising-id service runs here: every OAID supplier answers none.
        assertEquals("", AdvertisingId.getId());
        String id = DeviceInfo.getDeviceId();
        // With an empty advertising id, the id is the release followed directly by the model and
        // build id.
        assertTrue(id, id.startsWith(Build.VERSION.RELEASE));
        assertTrue(id, id.endsWith(Build.MODEL + Build.ID));
        // assertSame checks for one String instance, not merely equal text.
        assertSame(id, DeviceInfo.getDeviceId());
    }
}
