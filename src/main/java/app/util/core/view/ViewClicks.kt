package app.util.core.view

import android.view.View
import app.util.core.ext.AppContext

/** A click that drops taps coming within the default interval after the last accepted one. */
fun View.setDebounceClick(block: (View) -> Unit) {
    AppContext.throttleClick(this, 0L, { v -> block(v) }, 1, null)
}
