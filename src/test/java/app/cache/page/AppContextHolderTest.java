/*
 * Checks that AppContextHolder returns the running Application object, its app name string and its
 * package name. A property read from an asset file that does not exist falls back to the default
 * given by the caller.
 */
package app.cache.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolderTest {
    @Test
    public void theApplicationsSettingsAreWhatTheHolderGives() {
        Application app = RuntimeEnvironment.getApplication();

        // assertSame requires the very same Application object, not merely an equal one.
        assertSame(app, AppContextHolder.getContext());
        assertEquals(app.getString(com.valdeno.wallpaperaccts.R.string.app_name), AppContextHolder.getAppName());
        assertEquals(app.getPackageName(), AppContextHolder.getAppId());
        // No properties file in the assets: the default comes back.
        assertEquals("none", AppContextHolder.getAssetProperty("absent.prop", "k", "none"));
    }
}
