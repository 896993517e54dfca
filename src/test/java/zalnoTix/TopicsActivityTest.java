/*
 * Covers the topics page and ItemsViewModel. A subscribe_topic deep link goes through
 * DeepLinkRouterActivity to TopicsActivity, which hosts WallpaperSubjectFragment, and its menu
 * item opens LanroTraSettingsActivity. The fragment first shows placeholder items, then a block
 * message once the request fails; offline the view model gives network_off_msg instead.
 * Subscriptions live in Block, and the enabled flag in the subscribeSettingKey JSON follows
 * whether any subscription remains.
 */
package zalnoTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import org.json.JSONObject;
import app.ai.generate.ItemsViewModel;
import app.common.util.prefs.Block;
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
        // The router starts the next page rather than showing it, so the routed intent is read
        // from its shadow.
        Intent routed = shadowOf(Robolectric.buildActivity(DeepLinkRouterActivity.class, link).setup().get())
                .getNextStartedActivity();
        assertEquals(TopicsActivity.class.getName(), routed.getComponent().getClassName());

        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, routed).setup().get();
        assertTrue(topics.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WallpaperSubjectFragment);
        // The handler returns true for the item and starts the settings activity, even though the
        // item id names a search button.
        assertTrue(topics.onMenuItemClick(topics.findMenuItem(R.id.wallpaper_inner_search_btn)));
        assertEquals(LanroTraSettingsActivity.class.getName(),
                shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTopicsPageShowsThePlaceholderBooksThenWhyTheServiceGaveNone() throws Exception {
        UserAgreement.agree();
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        WallpaperSubjectFragment page = (WallpaperSubjectFragment) topics.getSupportFragmentManager().findFragmentById(R.id.container);
        // Before any answer arrives, the list holds 2 placeholder items.
        assertEquals(2, page.books.getAdapter().getItemCount());

        // The wallpaper service is not reachable here.
        UserAgreement.waitFor(() -> page.block.getVisibility() == View.VISIBLE);
        assertEquals(topics.getString(R.string.request_failed), page.blockText.getText().toString());

        shadowOf((ConnectivityManager) topics.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new view model made after the network is cleared. The block state stays null until
        // loadPage reports.
        ItemsViewModel offline = new ItemsViewModel();
        offline.loadPage(false);
        UserAgreement.waitFor(() -> offline.getBlockState().getValue() != null);
        assertEquals(R.string.network_off_msg, offline.getBlockState().getValue().content);
    }

    @Test
    public void theFirstSubscriptionTurnsTheSlideshowOnAndDroppingTheLastTurnsItOff() throws Exception {
        UserAgreement.agree();
        ItemsViewModel topics = new ItemsViewModel();

        // Trace: subscribing 7 turns the slideshow on, and 8 keeps it on. Dropping 7 leaves 8, so
        // it stays on, and dropping 8 leaves none, so it goes off.
        topics.toggleSubscribe(7L);
        topics.toggleSubscribe(8L);
        assertTrue(slideshowOn());
        topics.toggleSubscribe(7L);
        assertTrue(slideshowOn());
        // Kept across pages.
        assertTrue(new ItemsViewModel().isSubscribed(8L));
        assertFalse(new ItemsViewModel().isSubscribed(7L));

        topics.toggleSubscribe(8L);
        assertFalse(slideshowOn());
    }

    private static boolean slideshowOn() throws Exception {
        // optBoolean gives false when the stored JSON has no enabled key.
        return new JSONObject(Block.getInstance().getString("subscribeSettingKey")).optBoolean("enabled");
    }
}
