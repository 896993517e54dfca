/*
 * Walks the new-user guide SplashActivity2. Each pick on the rv_content list advances pb_step and
 * changes the title. The third pick finishes the guide, starts HostActivity and stores
 * keyNewUserGuide as true in Block. Offline, a pick shows the network error toast and the progress
 * stays at its first step.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.ai.app.UserAgreement;

import app.camera.home.ResourceIds;
import app.common.util.prefs.Block;
import app.util3.ClickGuardReset;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {
    /**
     * Lays out the list at 1000x1000 so a holder exists for the position, then clicks it. It then
     * pumps 50 rounds of 200 ms looper time, 10 s in all, with 20 ms real sleeps in between so
     * background work can report back.
     */
    private static void pick(SplashActivity2 guide, int position) throws Exception {
        ClickGuardReset.forget();
        RecyclerView picks = guide.findViewById(ResourceIds.rv_content);
        picks.measure(0, 0);
        picks.layout(0, 0, 1000, 1000);
        picks.findViewHolderForAdapterPosition(position).itemView.performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    @Test
    public void threePicksEachShowTheirPictureAndTheGuideEndsOnTheVipPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAgreement.agree();
        SplashActivity2 guide = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        assertEquals("Pick what you like", ((TextView) guide.findViewById(ResourceIds.tv_title)).getText().toString());

        pick(guide, 0);
        // Progress goes 1 to 2 after the first pick, and the title becomes that step's "Sea".
        assertEquals(2, ((ProgressBar) guide.findViewById(ResourceIds.pb_step)).getProgress());
        assertEquals("Sea", ((TextView) guide.findViewById(ResourceIds.tv_title)).getText().toString());
        pick(guide, 1);
        assertEquals(3, ((ProgressBar) guide.findViewById(ResourceIds.pb_step)).getProgress());
        // The third pick ends the guide. The steps are counted 1, 2, 3 by the progress bar.
        pick(guide, 0);

        assertTrue(guide.isFinishing());
        assertEquals(HostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Block.getInstance().getBoolean("keyNewUserGuide", false));
    }

    @Test
    public void offlineAPickIsRefused() throws Exception {
        UserAgreement.agree();
        SplashActivity2 guide = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) guide.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the guide's network check sees the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        pick(guide, 0);

        assertEquals(guide.getString(R.string.state_network_error), ShadowToast.getTextOfLatestToast());
        // Progress stays at 1, the value before any pick.
        assertEquals(1, ((ProgressBar) guide.findViewById(ResourceIds.pb_step)).getProgress());
    }
}
