/*
 * Finds every emoji in a Spannable through EmojiManager and attaches an EmojiSpan of the given
 * size to each one whose start offset has no EmojiSpan yet, so repeated calls over the same text
 * do not stack spans on the same start. applyRecordSpans uses the emoji provider when it
 * implements SpanApplier and defaultApplier otherwise. It runs that applier with defaultApplier as
 * the fallback argument, which lets a custom provider delegate back to applySpans.
 */
package app.emoji.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.EmojiRange;
import com.vanniktech.emoji.internal.EmojiSpan;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class EmojiSpanner {
    /**
     * Method reference to applySpans; it is used when the provider is not a SpanApplier and is
     * also the fallback handed to whichever applier runs.
     */
    public static final SpanApplier defaultApplier = EmojiSpanner::applySpans;

    public static final void applySpans(Context context, Spannable spannable, float f, SpanApplier spanApplier) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(spannable, "text");
        int count = spannable.length();
        int i = 0;
        EmojiSpan[] existingEmojiSpans = (EmojiSpan[]) spannable.getSpans(0, count, EmojiSpan.class);
        // start offsets that already carry an emoji span
        List<Integer> list = new ArrayList<>(existingEmojiSpans.length);
        int length = existingEmojiSpans.length;
        while (i < length) {
            EmojiSpan it = existingEmojiSpans[i];
            i++;
            // Only start offsets are recorded, so a found emoji is skipped when any existing span
            // begins where it begins, whatever that span's length.
            list.add(Integer.valueOf(spannable.getSpanStart(it)));
        }

        int i2 = 0;
        List<EmojiRange> ranges = EmojiManager.INSTANCE.findAllEmojis$emoji_release(spannable);

        while (i2 < ranges.size()) {
            EmojiRange onlyRange = ranges.get(i2);

            Emoji emoji = onlyRange.emoji;
            IntRange range = onlyRange.range;

            if (!list.contains(range.getStart())) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the
                // span is not pulled into it.
                spannable.setSpan(new EmojiSpan(context, emoji, f), range.getStart(), range.getLast(), 33);
            }
            i2++;
        }
    }

    public static final void applyRecordSpans(EmojiManager cacheRecord, Context context, Spannable spannable, float f) {
        SpanApplier checker;
        Intrinsics.checkNotNullParameter(cacheRecord, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        EmojiProvider checker2 = cacheRecord.emojiProvider$emoji_release();
        if (checker2 instanceof SpanApplier) {
            checker = (SpanApplier) checker2;
        } else {
            checker = null;
        }
        SpanApplier applier = checker;
        if (applier == null) {
            applier = defaultApplier;
        }
        // A null text is replaced by an empty builder, so the applier never receives null.
        applier.apply(context, spannable == null ? new SpannableStringBuilder("") : spannable, f, defaultApplier);
    }
}
