/*
 * Strategy for applying emoji spans, given a fallback applier.
 */
package app.emoji.span;

import android.content.Context;
import android.text.Spannable;

public interface SpanApplier {
    void apply(Context context, Spannable spannable, float f, SpanApplier spanApplier);
}
