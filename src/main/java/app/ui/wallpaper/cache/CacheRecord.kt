package app.ui.wallpaper.cache

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A loading dialog that cannot be cancelled: a spinner over a message. */
class CacheRecord(context: Context) : Dialog(context) {
    private val message = TextView(context)

    init {
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(message)
        })
    }

    /** Sets the message shown under the spinner. */
    fun show(textRes: Int) {
        message.setText(textRes)
    }
}
