/*
 * Turns a view's touch events into the hold-to-talk callbacks. A down press starts the gesture and
 * records its raw Y. Each move compares the upward travel with a 60 dp threshold, and an up or
 * cancel event ends the gesture. The pressed and cancelling flags carry state between events and
 * are cleared at every end. Callbacks for moves and ends fire only within a gesture that began
 * with a down press.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The hold-to-talk gesture: pressing starts, sliding up past the cancel distance switches to
 * "release to cancel" (and back when sliding down), releasing finishes or, in the cancel state,
 * resets.
 */
public final class ConnectivityChecker implements View.OnTouchListener {
    private final Function0<Unit> onStart;
    private final Function0<Unit> onReset;
    private final Function1<Boolean, Unit> onCancelState;
    private final Function0<Unit> onFinish;
    private final float cancelDistance;
    private float downY;
    private boolean cancelling;
    private boolean pressed;

    public ConnectivityChecker(Context context, Function0<Unit> onStart, Function0<Unit> onReset,
                               Function1<? super Boolean, Unit> onCancelState, Function0<Unit> onFinish) {
        this.onStart = onStart;
        this.onReset = onReset;
        this.onCancelState = (Function1<Boolean, Unit>) onCancelState;
        this.onFinish = onFinish;
        // 60 dp in pixels; on a screen with density 2 this is 120.
        this.cancelDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    /** Forgets the gesture in progress. */
    public void reset() {
        pressed = false;
        cancelling = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                cancelling = false;
                downY = event.getRawY();
                onStart.invoke();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    // Raw Y grows downwards, so upward travel is downY minus the current Y. For
                    // example, down at 900 and now at 760 gives 140, which is past 120, so the
                    // gesture is cancelling.
                    boolean cancel = downY - event.getRawY() > cancelDistance;
                    // The cancel-state callback fires only when the state flips, not on every
                    // move.
                    if (cancel != cancelling) {
                        cancelling = cancel;
                        onCancelState.invoke(cancel);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    if (cancelling) {
                        onReset.invoke();
                    } else {
                        onFinish.invoke();
                    }
                }
                reset();
                return true;
            // A system cancel resets whether or not the finger was in the cancel zone, and never
            // finishes.
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    onReset.invoke();
                }
                reset();
                return true;
            // Other actions, such as a second pointer, are not consumed.
            default:
                return false;
        }
    }
}
