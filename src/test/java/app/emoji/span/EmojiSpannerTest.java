/*
 * Checks the span pass over text against an emoji manager that has a tiny in-memory provider
 * installed. Each test installs a provider, either through install or directly, and tearDown
 * destroys the manager so no provider carries over into the next test. The first test runs both
 * spanning entry points in turn and expects the second run to add nothing. The second test shows
 * that a provider which also implements SpanApplier is handed the work itself.
 */
package app.emoji.span;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import org.robolectric.RuntimeEnvironment;
import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.EmojiCategory;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.internal.EmojiSpan;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiSpannerTest {
    /**
     * Minimal emoji that holds only its unicode string: it is its own base, it has no shortcodes
     * or variants, and it writes nothing to a parcel.
     */
    static final class OneEmoji implements Emoji {
        final String unicode;
        OneEmoji(String unicode) { this.unicode = unicode; }
        @Override public Emoji getBase() { return this; }
        @Override public String getUnicode() { return unicode; }
        @Override public List<String> getShortcodes() { return Collections.emptyList(); }
        @Override public boolean isDuplicate() { return false; }
        @Override public List<Emoji> getVariants() { return Collections.emptyList(); }
        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel dest, int flags) { }
    }

    /**
     * Wraps every given string as a OneEmoji inside a single category with no names; the list is
     * built once per call and returned by every getEmojis call.
     */
    static EmojiCategory[] categories(String... unicodes) {
        final List<Emoji> emojis = new java.util.ArrayList<>();
        for (String u : unicodes) emojis.add(new OneEmoji(u));
        return new EmojiCategory[] {new EmojiCategory() {
            @Override public List<Emoji> getEmojis() { return emojis; }
            @Override public Map<String, String> getCategoryNames() { return Collections.emptyMap(); }
        }};
    }

    /**
     * Installs a provider whose categories are rebuilt from the same strings on each getCategories
     * call.
     */
    static void install(final String... unicodes) {
        EmojiManager.install(new EmojiProvider() {
            @Override public EmojiCategory[] getCategories() { return categories(unicodes); }
            @Override public void release() { }
        });
    }

    /**
     * Resets the shared EmojiManager singleton after every test so installs do not pile up.
     */
    @After public void tearDown() { EmojiManager.destroy(); }

    @Test
    public void everyEmojiGetsOneSpanAndASecondRunAddsNone() {
        install("\uD83D\uDE00", "\u2764\uFE0F");
        Context context = RuntimeEnvironment.getApplication();
        Spannable text = new SpannableString("hi \uD83D\uDE00 and \u2764\uFE0F!");
        EmojiSpanner.applyRecordSpans(EmojiManager.INSTANCE, context, text, 20f);
        // A second pass over text that already has spans must not stack new spans on the same
        // emojis, which the count of two below checks.
        EmojiSpanner.applySpans(context, text, 20f, EmojiSpanner.defaultApplier);
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertEquals(2, spans.length);
        // "hi " takes three chars and the first emoji is two UTF-16 units, so its span covers 3 to
        // 5; " and " adds five more chars, which puts the second pair at 10 to 12.
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals(10, text.getSpanStart(spans[1]));
        assertEquals(12, text.getSpanEnd(spans[1]));
    }

    @Test
    public void aProviderThatAppliesSpansItselfTakesOver() {
        final int[] calls = {0};
        // Local abstract type so that one anonymous object can be both the provider and the
        // applier.
        abstract class Applying implements EmojiProvider, SpanApplier { }
        EmojiManager.install(new Applying() {
            @Override public EmojiCategory[] getCategories() { return categories("x"); }
            @Override public void release() { }
            @Override public void apply(Context c, Spannable s, float f, SpanApplier fallback) {
                calls[0]++;
                assertEquals(0, s.length());
                assertEquals(EmojiSpanner.defaultApplier, fallback);
            }
        });
        // Even with a null text, the applying provider gets exactly one call, with an empty
        // Spannable and the default applier as its fallback.
        EmojiSpanner.applyRecordSpans(EmojiManager.INSTANCE, RuntimeEnvironment.getApplication(), null, 20f);
        assertEquals(1, calls[0]);
    }
}
