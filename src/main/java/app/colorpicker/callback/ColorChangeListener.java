/*
 * Callback that receives a packed color int plus a boolean flag.
 */
package app.colorpicker.callback;

import androidx.annotation.ColorInt;

public interface ColorChangeListener extends BaseListener {
    void onColorChanged(@ColorInt int color, boolean flag);
}
