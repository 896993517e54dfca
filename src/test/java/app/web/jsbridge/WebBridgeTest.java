/*
 * Checks WebBridge's cache-clean throttle, its package check and its info answer. cacheClean sets
 * lastCacheCleanTime, leaves it alone when the stored time is 30 s old, and renews it when the
 * stored time is 61 s old, which fits a one-minute limit. isPackageInstalled is true only for the
 * installed name and false for an absent or empty one. getInfo returns an empty string.
 */
package app.web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    @Test
    public void aPageCleansTheCachesAtMostOnceAMinuteAndAsksOnlyForANamedPackage() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.present.app";
        // Only this package is installed, so it is the single name the check below should accept.
        shadowOf(app.getPackageManager()).installPackage(installed);
        WebBridge bridge = new WebBridge(app);

        bridge.cacheClean();
        long cleaned = bridge.lastCacheCleanTime;
        assertTrue(cleaned > 0);
        // Moving the last clean back 30 s keeps it inside the minute, so cacheClean leaves the
        // stored time unchanged.
        bridge.lastCacheCleanTime = cleaned - 30_000L;
        bridge.cacheClean();
        assertEquals(cleaned - 30_000L, bridge.lastCacheCleanTime);
        // Moved back 61 s, the limit has passed; the time is renewed to now, which is no earlier
        // than the first clean.
        bridge.lastCacheCleanTime = cleaned - 61_000L;
        bridge.cacheClean();
        assertTrue(bridge.lastCacheCleanTime >= cleaned);

        assertTrue(bridge.isPackageInstalled("com.present.app"));
        assertFalse(bridge.isPackageInstalled("com.absent.app"));
        assertFalse(bridge.isPackageInstalled(""));
        // The device's extra facts are not in the tree, so the page is told nothing.
        assertEquals("", bridge.getInfo());
    }
}
