/*
 * Loads the home settings after the agreement and checks the create tags and banner. It then
 * parses hand-built JSON whose banner window has already closed.
 */
package app.ai.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class HomeConfigTest {
    @Test
    public void theHomeSettingsGiveTheCreateTagsAndABannerOnlyWithinItsWindow() throws Exception {
        UserAgreement.agree();
        ConnectivityChecker home = ConnectivityChecker.getInstance();
        home.loadConfig();

        ConnectivityChecker.HomeBeanConfig config = home.getConfig();
        assertEquals(3, config.getTagList().size());
        // The third tag, at index 2, carries a deep link into the create screen for photos.
        assertEquals("xapplink://applinks.example/create?type=photo", config.getTagList().get(2).deeplink);
        assertEquals("Topics", config.getBannerInfo().info.getTitle());

        // publishStart and publishEnd are tiny second counts, long past, so parse drops the banner
        // and getBannerInfo returns null.
        JSONObject ended = new JSONObject("{\"bannerInfo\": {\"operationType\": 1, \"link\": \"x\", \"publishStart\": 1, \"publishEnd\": 2}}");
        assertNull(home.parse(ended).getBannerInfo());
    }
}
