/*
 * Checks that, once the user agreement is given, the shared EmojiEngineConfig instance returns the
 * expected wallpaper prompt text from its config.
 */
package app.aiconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ai.app.UserAgreement;

@RunWith(RobolectricTestRunner.class)
public class EmojiEngineConfigTest {
    @Test
    public void theEmojiEngineSettingsGiveTheEmojiPicturesTheirPrompt() throws Exception {
        UserAgreement.agree();

        assertEquals("A wallpaper made of the picked emoji, large and centred on a soft background",
                EmojiEngineConfig.instance.getConfig().getPrompt());
    }
}
