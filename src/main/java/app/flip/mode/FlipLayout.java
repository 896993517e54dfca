/*
 * Base RelativeLayout that stores a FlagMode and a flipAble switch. In handleTouch it hides, fades
 * or shows itself according to the mode as a touch goes down, moves and lifts. Subclasses supply
 * setLoadCallback, which takes a ColorEnvelope.
 */
package app.flip.mode;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.FadeUtils;

public abstract class FlipLayout extends RelativeLayout {

    /**
     * Null until setFlagMode is called. A null mode matches neither LAST nor FADE, so handleTouch
     * then behaves as it does for ALWAYS.
     */
    public FlagMode flagMode;

    /**
     * Only stored and returned here; handleTouch does not read it.
     */
    public boolean flipAble;

    protected FlipLayout(Context context) {
        super(context);
    }

    public FlagMode getFlagMode() {
        return this.flagMode;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isFlipAble() {
        return this.flipAble;
    }

    public void setFlagMode(FlagMode flagMode) {
        this.flagMode = flagMode;
    }

    public void setFlipAble(boolean flipAble) {
        this.flipAble = flipAble;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    // Hides (or fades out) the view while touching and shows it again on release.
    public void handleTouch(MotionEvent motionEvent) {
        // The masked action drops the pointer index, so the comparisons below work for multi-touch
        // events too.
        int action = motionEvent.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (getFlagMode() == FlagMode.LAST) {
                        hide();
                    }
                    // MOVE returns early, so during a drag only LAST re-hides the view, and FADE
                    // does not start another fade.
                    return;
                }
            } else if (getFlagMode() == FlagMode.LAST) {
                show();
            } else if (getFlagMode() == FlagMode.FADE) {
                FadeUtils.fadeIn(this);
            }
            // This runs for UP and for any action other than DOWN or MOVE, such as CANCEL. The
            // view therefore ends visible in every mode. For LAST, show is called twice, and the
            // second call changes nothing.
            show();
        } else if (getFlagMode() == FlagMode.LAST) {
            hide();
        } else if (getFlagMode() == FlagMode.FADE) {
            FadeUtils.fadeOut(this);
        }
    }

    public abstract void setLoadCallback(ColorEnvelope callback);
}
