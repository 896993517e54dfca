/*
 * Callback that receives a ColorEnvelope from the color picker library plus a boolean flag.
 */
package app.colorpicker.callback;

import com.skydoves.colorpickerview.ColorEnvelope;

public interface FlipListener extends BaseListener {
    void onFlip(ColorEnvelope view, boolean flag);
}
