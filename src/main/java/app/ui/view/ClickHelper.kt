package app.ui.view

import android.view.View
import app.util.core.ext.AppContext

/** A click on a view runs the block; taps that come too close together are dropped. */
object ClickHelper {
    fun setOnClick(view: View, block: (View) -> Unit) {
        AppContext.throttleClick(view, 0L, block, 1, null)
    }
}
