/*
 * Checks WallpaperTabActivity's ViewPager2 tabs. It opens on CameraHomeFragment with tv_main
 * selected, and clicking ll_set moves to page 1, shows SettingsFragment and selects tv_set.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.home.CameraHomeFragment;
import app.camera.home.ResourceIds;
import app.camera.home.SettingsFragment;
import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTabActivityTest {
    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id. With ids equal to
     * positions, this finds the fragment for the current page.
     */
    private static Fragment shown(WallpaperTabActivity activity, ViewPager2 pager) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    @Test
    public void opensOnTheCameraHomeAndTheSecondTabShowsTheMinePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();

        WallpaperTabActivity activity = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        // Idling lets the pager attach its first fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(ResourceIds.main_view_pager2);
        assertTrue(shown(activity, pager) instanceof CameraHomeFragment);
        assertTrue(activity.findViewById(ResourceIds.tv_main).isSelected());

        activity.findViewById(ResourceIds.ll_set).performClick();
        // The tab switch and the fragment transaction it triggers run on the main looper, so they
        // need this idle before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(activity, pager) instanceof SettingsFragment);
        assertTrue(activity.findViewById(ResourceIds.tv_set).isSelected());
    }
}
