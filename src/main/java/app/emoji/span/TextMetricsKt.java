/*
 * Returns a pixel size for a TextView. When an AttributeSet is given and the attribute at index i
 * is set, that dimension is used; otherwise the size is the ascent-to-descent height of the view's
 * current paint font. Unless the view is in edit mode, it first checks that EmojiManager is
 * installed. It sets the view's text to itself before returning.
 */
package app.emoji.span;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Px;
import androidx.annotation.StyleableRes;

import com.vanniktech.emoji.EmojiManager;
import kotlin.jvm.internal.Intrinsics;

public final class TextMetricsKt {
    @Px
    public static final float getTextHeight(TextView textView, AttributeSet attributeSet, @StyleableRes int[] iArr, @StyleableRes int i) {
        float f;
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Intrinsics.checkNotNullParameter(iArr, "styleable");
        // Edit mode is the layout preview, where the install check is skipped.
        if (!textView.isInEditMode()) {
            EmojiManager.INSTANCE.verifyInstalled$emoji_release();
        }
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        float height = fontMetrics.descent - fontMetrics.ascent;
        if (attributeSet == null) {
            f = height;
        } else {
            TypedArray attributes2 = textView.getContext().obtainStyledAttributes(attributeSet, iArr);
            Intrinsics.checkNotNullExpressionValue(attributes2, "context.obtainStyledAttributes(attrs, styleable)");
            try {
                f = attributes2.getDimension(i, height);
            } finally {
                // Recycled in finally so the TypedArray is released even if getDimension throws.
                attributes2.recycle();
            }
        }
        textView.setText(textView.getText());
        return f;
    }
}
