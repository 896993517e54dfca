/*
 * Opens every activity the manifest declares in the app's own package, after the agreement. Each
 * must put exactly one view into its content frame, exactly 30 such screens must be found, and one
 * generated layout id is pinned to a fixed value.
 */
package com.valdeno.wallpaperaccts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void everyDeclaredScreenShowsItsLayout() throws Exception {
        UserAgreement.agree();
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
            .getPackageInfo("com.valdeno.wallpaperaccts", PackageManager.GET_ACTIVITIES).activities;
        int shown = 0;
        for (ActivityInfo info : declared) {
            // Aliases are skipped because they have no class of their own. Screens from other
            // packages are skipped too.
            if (!info.name.startsWith("com.valdeno.wallpaperaccts.") || info.targetActivity != null) continue;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            Activity screen = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = screen.findViewById(android.R.id.content);
            // The screen's name is the failure message, so a failing screen is named in the
            // report.
            assertEquals(info.name, 1, content.getChildCount());
            shown++;
        }
        assertEquals(30, shown);
        assertEquals(2131558504, R.layout.screen_acupuncture_credibilityb1);
    }
}
