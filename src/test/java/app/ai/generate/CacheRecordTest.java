/*
 * Loads the emoji set into a CacheRecord and checks the categories it publishes. It then checks
 * that searchSpans finds each emoji in a text, once per occurrence and in text order, and that
 * shuffleSpans publishes a draw of distinct emoji.
 */
package app.ai.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vanniktech.emoji.Emoji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheRecordTest {
    @Test
    public void theEmojiSetLoadsInItsEightCategoriesAndCanBeSearchedAndDrawnFrom() {
        Application app = RuntimeEnvironment.getApplication();
        CacheRecord emoji = new CacheRecord();
        emoji.loadSpans(app);
        // Values are posted to the main thread, so the looper is idled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, emoji.getLogTag().getValue().size());
        assertEquals("Smileys", emoji.getBundleHandlers().get(0).getName());
        // Category indexes start at 0, so the eighth category has index 7.
        assertEquals(7, emoji.getBundleHandlers().get(7).getIndex());

        // Each emoji of the text is found, once for each time it is typed; other text finds none.
        List<Emoji> found = emoji.searchSpans("\uD83D\uDE00 and \uD83D\uDE00\uD83C\uDF4E");
        // The text has the first emoji twice and a second emoji once, so three are found; the
        // plain words in between match nothing.
        assertEquals(3, found.size());
        assertEquals("\uD83D\uDE00", found.get(0).getUnicode());
        assertEquals("\uD83C\uDF4E", found.get(2).getUnicode());

        emoji.shuffleSpans(12);
        shadowOf(Looper.getMainLooper()).idle();
        List<Emoji> drawn = emoji.getSpanLive().getValue();
        assertEquals(12, drawn.size());
        // Twelve drawn and twelve in the set means no emoji was drawn twice.
        assertEquals(12, new HashSet<>(drawn).size());
        // The first emoji found by the search belongs to the first category.
        assertTrue(emoji.getLogTag().getValue().get(0).getItems().contains(found.get(0)));
    }
}
