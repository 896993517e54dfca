package app.core.ui;

import android.content.Context;
import android.util.TypedValue;

/** Text sizes in pixels on this device. */
public final class CacheRecord {
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
