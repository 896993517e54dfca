package app.ai.widget

import android.os.Handler
import android.os.Looper
import zalnoTix.AnimatedTextSwitcher

/** Shows the tips one after another in the switcher, a new one every few seconds, until stopped. */
class TipTyper(private val view: AnimatedTextSwitcher, private val tips: List<CharSequence>) {
    private val handler = Handler(Looper.getMainLooper())
    private var next = 0

    private val showNext: Runnable = object : Runnable {
        override fun run() {
            if (tips.isEmpty()) return
            view.setText(tips[next++ % tips.size])
            handler.postDelayed(this, 3000L)
        }
    }

    fun start() {
        handler.post(showNext)
    }

    fun stop() {
        handler.removeCallbacks(showNext)
    }
}
