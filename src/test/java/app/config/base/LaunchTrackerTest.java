/*
 * Checks that a launch through LaunchTracker replaces a stale cached device id with the saved one.
 * The id read by DeviceInfoHelper afterwards, and the id still saved in DeviceChecks, must both be
 * the saved value.
 */
package app.config.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ai.app.UserAgreement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.util.DeviceChecks;
import app.device.util.DeviceInfoHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTrackerTest {
    @Test
    public void aLaunchOnAnotherVersionReadsTheKeptDeviceIdAgainAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        DeviceChecks.storeValue("kept-id");
        // The cache is set to "stale" so the test can tell whether trackLaunch replaced it with
        // the saved id.
        DeviceInfoHelper.cachedDeviceId = "stale";

        new LaunchTracker().trackLaunch();

        assertEquals("kept-id", DeviceInfoHelper.getDeviceId(app));
        assertEquals("kept-id", DeviceChecks.readSavedId());
    }
}
