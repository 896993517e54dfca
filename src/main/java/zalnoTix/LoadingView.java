/*
 * A loading overlay that inflates a progress-bar layout into itself, takes touches, and is
 * switched on and off with show and hide.
 */
package zalnoTix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import lib.res.loading.res.Layouts;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadingView extends FrameLayout {
    /**
     * Bit 2 of defaultsMask replaces attrs with null and bit 4 replaces defStyleAttr with 0; the
     * other arguments pass through unchanged.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void show() {
        setTag(null);
        setVisibility(View.VISIBLE);
    }

    public final void hide() {
        setVisibility(View.GONE);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(Layouts.layout_loading_white_progressbar, this);
        // A clickable view consumes the touches it gets, so while visible the overlay keeps taps
        // from reaching views beneath it.
        setClickable(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs but forces defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }
}
