package app.common.view;

import android.view.View;

import app.util3.ClickGuard;

/// A click listener that drops taps coming too close after the last accepted one.
public abstract class SingleClickListener implements View.OnClickListener {
    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        if (ClickGuard.canClick()) {
            onSingleClick(v);
        }
    }
}
