package app.colorpicker.callback;

import app.colorpicker.widget.AdLoadCallback;

/**
 * Called on a flip with the view involved and a boolean flag.
 */
public interface FlipListener extends BaseListener {
    void onFlip(AdLoadCallback view, boolean flag);
}
