/*
 * Checks how AccountPrefs.getInitial picks the index letter for a name and how ThaiAwareIndexer
 * skips a leading vowel.
 */
package app.contact;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import app.contact.main.common.pinyin.AccountPrefs;
import app.contact.pinyin.ThaiAwareIndexer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitialTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * AccountPrefs is reset after each test so that its state does not carry over into the next
     * test.
     */
    @After public void tearDown() { AccountPrefs.reset(); }

    @Test
    public void namesGetTheirIndexInitial() {
        // The leading space is ignored, and the CJK name is indexed under 'Z'.
        assertEquals(Character.valueOf('Z'), AccountPrefs.getInitial(context, " \u5f20\u4e09"));
        assertEquals(Character.valueOf('L'), AccountPrefs.getInitial(context, "lucy"));
        // Digits and letters outside the index table share '#'.
        assertEquals(Character.valueOf('#'), AccountPrefs.getInitial(context, "42"));
        assertEquals(Character.valueOf('#'), AccountPrefs.getInitial(context, "\u00c9mile"));
        // A name made only of blanks gets the first character of DEFAULT_INITIAL.
        assertEquals(Character.valueOf(AccountPrefs.DEFAULT_INITIAL.charAt(0)), AccountPrefs.getInitial(context, "  "));
    }

    @Test
    public void thaiIndexerSkipsALeadingVowel() {
        // The leading U+0E40 vowel is skipped, so the initial comes from the following character,
        // 'B'.
        assertEquals(Character.valueOf('B'), new ThaiAwareIndexer(context).getIndexChar("\u0e40B"));
    }
}
