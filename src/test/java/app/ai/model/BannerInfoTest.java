/*
 * Checks BannerInfo's validity rule and its open routing. A banner is valid only inside its
 * publish window, with a non-empty link and operation type 0 or 1. Type 0 opens its link directly
 * in WebViewActivity. Type 1 resolves its link as a deep link first.
 */
package app.ai.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ai.app.UserAgreement;
import zalnoTix.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class BannerInfoTest {
    /**
     * Builds a banner from JSON with a fixed description; start and end are in seconds.
     */
    private static BannerInfo banner(int type, String link, long start, long end) throws Exception {
        return new BannerInfo(new JSONObject().put("operationType", type).put("link", link)
                .put("des", "Spring styles").put("publishStart", start).put("publishEnd", end));
    }

    @Test
    public void aBannerShowsOnlyInsideItsPublishWindowWithALinkAndAKnownType() throws Exception {
        // Seconds since the epoch, the same unit the publish fields use.
        long now = System.currentTimeMillis() / 1000;
        // A window from a minute ago to a minute ahead is open. The next rows fail in turn: a
        // window not yet started, one already ended, one that ends before it starts, an empty
        // link, and unknown type 2.
        assertTrue(banner(0, "https://pages.example/spring", now - 60, now + 60).isValid());
        assertFalse(banner(0, "https://pages.example/spring", now + 60, now + 120).isValid());
        assertFalse(banner(0, "https://pages.example/spring", now - 120, now - 60).isValid());
        assertFalse(banner(0, "https://pages.example/spring", now + 60, now - 60).isValid());
        assertFalse(banner(0, "", now - 60, now + 60).isValid());
        assertFalse(banner(2, "https://pages.example/spring", now - 60, now + 60).isValid());
    }

    @Test
    public void aSchemeBannerOpensItsPageInTheBrowserAndADeepLinkOneGoesThroughTheRouter() throws Exception {
        UserAgreement.agree();
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        // A type 0 banner opens its link as extra_url, with its description as extra_title.
        banner(0, "https://pages.example/spring", now - 60, now + 60).open(app, "home");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pages.example/spring", page.getStringExtra("extra_url"));
        assertEquals("Spring styles", page.getStringExtra("extra_title"));

        // The type 1 link's percent-encoded extra_url parameter is decoded into the page address.
        // Its form_source is "deeplink_" plus the source given to open, so "home" becomes
        // "deeplink_home".
        banner(1, "xapplink://applinks.example/h5page?extra_url=https%3A%2F%2Fpages.example%2Fsummer", now - 60, now + 60)
                .open(app, "home");
        Intent linked = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals("https://pages.example/summer", linked.getStringExtra("extra_url"));
        assertEquals("deeplink_home", linked.getStringExtra("form_source"));
    }
}
