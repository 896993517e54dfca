package app.util.core.ext;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util3.ClickGuard;

/// Click handling for views: a tap that comes within the interval after the last accepted one is
/// dropped.
public final class AppContext {
    /// The form with defaults: bit 0 of {@code mask} set means the default interval.
    public static void throttleClick(View view, long interval, Function1<? super View, Unit> block, int mask,
                                     Object marker) {
        long gap = (mask & 1) != 0 ? ClickGuard.MIN_GAP_MS : interval;
        view.setOnClickListener(v -> {
            if (ClickGuard.canClick(gap)) {
                block.invoke(v);
            }
        });
    }
}
