package app.ai.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.core.ext.AppContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Text and click helpers of the AI screens. */
public final class ActivityResultLoginHandler {
    public static final ActivityResultLoginHandler instance = new ActivityResultLoginHandler();

    /** Shows the text with the characters from start to end in the given colour. */
    public static void setStyledText(TextView view, CharSequence text, int start, int end, int colorRes) {
        if (view == null) {
            return;
        }
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), colorRes)),
                start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styled);
    }

    /** A click on the view runs the block, taps that come too close together dropped. */
    public static <T extends View> void setOnClick(T view, Function1<? super T, Unit> block) {
        if (view != null) {
            AppContext.throttleClick(view, 0L, v -> block.invoke((T) v), 1, null);
        }
    }

    public final <T extends View> void bindClick(T view, Function1<? super T, Unit> block) {
        setOnClick(view, block);
    }
}
