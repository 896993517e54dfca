package app.emoji.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

import app.emoji.span.impl.EmojiSpan;

import runtime.core.internal.Checks;
import runtime.ranges.TextRange;

public final class EmojiSpanner {
    public static final SpanApplier defaultApplier = EmojiSpanner::applySpans;

    public static final void applySpans(Context context, Spannable spannable, float f, SpanApplier spanApplier) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(spannable, "text");
        int count = spannable.length();
        int i = 0;
        // These existing spans make the method safe to run again: a range whose start already has
        // an EmojiSpan is skipped instead of getting a second span.
        EmojiSpan[] existingEmojiSpans = (EmojiSpan[]) spannable.getSpans(0, count, EmojiSpan.class);
        // start offsets that already carry an emoji span
        List<Integer> list = new ArrayList<>(existingEmojiSpans.length);
        int length = existingEmojiSpans.length;
        while (i < length) {
            EmojiSpan it = existingEmojiSpans[i];
            i++;
            list.add(Integer.valueOf(spannable.getSpanStart(it)));
        }

        int i2 = 0;
        List<ActivityResultLoginHandler> ranges = CacheRecord.INSTANCE.getRanges(spannable);

        while (i2 < ranges.size()) {
            ActivityResultLoginHandler onlyRange = ranges.get(i2);

            Emoji emoji = onlyRange.getEmoji();
            TextRange range = onlyRange.getRange();

            if (!list.contains(range.getStart())) {
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the emoji
                // is not pulled into its span.
                spannable.setSpan(new EmojiSpan(context, emoji, f), range.getStart(), range.getEnd(), 33);
            }
            i2++;
        }
    }

    public static final void applyRecordSpans(CacheRecord cacheRecord, Context context, Spannable spannable, float f) {
        SpanApplier checker;
        Checks.checkNotNullParameter(cacheRecord, "<this>");
        Checks.checkNotNullParameter(context, "context");
        ConnectivityChecker checker2 = cacheRecord.getChecker();
        // A checker that also implements SpanApplier takes over span application; otherwise the
        // default applier is used.
        if (checker2 instanceof SpanApplier) {
            checker = (SpanApplier) checker2;
        } else {
            checker = null;
        }
        SpanApplier applier = checker;
        if (applier == null) {
            applier = defaultApplier;
        }
        // A null spannable becomes an empty builder, so an applier never receives null.
        // defaultApplier is passed along so a custom applier can delegate to it.
        applier.apply(context, spannable == null ? new SpannableStringBuilder("") : spannable, f, defaultApplier);
    }
}
