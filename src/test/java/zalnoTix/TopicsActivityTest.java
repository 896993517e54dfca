package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ai.app.UserAgreement;
import com.ai.fragment.WallpaperSubjectFragment;
import com.valdeno.wallpaperaccts.R;

@RunWith(RobolectricTestRunner.class)
public class TopicsActivityTest {
    @Test
    public void aTopicsLinkOpensTheTopicsPageWhoseSettingsButtonOpensTheSlideshowSettings() throws Exception {
        UserAgreement.agree();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://applinks.example/subscribe_topic"));
        Intent routed = shadowOf(Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get())
                .getNextStartedActivity();
        assertEquals(TopicsActivity.class.getName(), routed.getComponent().getClassName());

        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, routed).setup().get();
        assertTrue(topics.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WallpaperSubjectFragment);
        assertTrue(topics.onMenuItemClick(topics.findMenuItem(R.id.wallpaper_inner_search_btn)));
        assertEquals(LanroTraSettingsActivity.class.getName(),
                shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
    }
}
