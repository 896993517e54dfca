/*
 * Checks that DeviceIdHelper gives no device id before the user agreement and a non-null id after
 * UserAgreement.agree().
 */
package app.device.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdHelperTest {
    @Test
    public void theAdEventsGetNoDeviceIdBeforeTheAgreement() throws Exception {
        assertNull(DeviceIdHelper.getDeviceId());

        UserAgreement.agree();
        assertNotNull(DeviceIdHelper.getDeviceId());
    }
}
