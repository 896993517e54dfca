/*
 * Follows a create deep link from DeepLinkRouterActivity to CreateActivity and on to
 * VideoWallpaperActivity. The router's started intent is reused to build CreateActivity, whose
 * selected tab must follow the link's type parameter. A tap on the posting view then passes the
 * chosen switch as the "extra_data" serializable extra.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ai.app.UserAgreement;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.aiconfig.AccountPrefs;
import app.util3.ClickGuardReset;
import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {
    @Test
    public void aCreateLinkOpensItsTabAndPostingOpensTheSwitchsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        // Called before any tap, as in the other tests here that click views.
        ClickGuardReset.forget();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://applinks.example/create?type=photo"));
        DeepLinkRouterActivity router = Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get();
        Intent routed = shadowOf(router).getNextStartedActivity();
        assertEquals(CreateActivity.class.getName(), routed.getComponent().getClassName());

        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class, routed).setup().get();
        // One second of main-looper time lets posted work, such as the tab selection, run before
        // the tabs are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // With type=photo, the last of the three tabs (index 2) is selected.
        assertEquals(2, tabs.getSelectedTabPosition());

        activity.findViewById(R.id.imageView2).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWallpaperActivity.class.getName(), video.getComponent().getClassName());
        // The switch passed on is named "Photo", matching the link's type.
        assertEquals("Photo", ((AccountPrefs.AiCreateSwitch) video.getSerializableExtra("extra_data")).getName());
        VideoWallpaperActivity player = Robolectric.buildActivity(VideoWallpaperActivity.class, video).setup().get();
        assertNotNull(player.findViewById(R.id.video_view));
    }
}
