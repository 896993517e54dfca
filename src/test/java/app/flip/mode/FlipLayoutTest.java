/*
 * Drives a FlipLayout in LAST mode through a down, a move and an up event, and checks that it
 * stays hidden for the whole touch and becomes visible again only when the gesture ends.
 */
package app.flip.mode;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.skydoves.colorpickerview.ColorEnvelope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlipLayoutTest {
    @Test
    public void inLastModeTheFlagHidesWhileTouchingAndShowsWhenTheGestureEnds() {
        // Anonymous subclass with an empty setLoadCallback, so only the touch handling is
        // exercised.
        FlipLayout flag = new FlipLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void setLoadCallback(ColorEnvelope callback) {
            }
        };
        flag.setFlagMode(FlagMode.LAST);

        flag.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, flag.getVisibility());
        // A move keeps the view hidden; only ACTION_UP restores its visibility.
        flag.handleTouch(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 2, 2, 0));
        assertEquals(View.GONE, flag.getVisibility());
        flag.handleTouch(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 2, 2, 0));
        assertEquals(View.VISIBLE, flag.getVisibility());
    }
}
