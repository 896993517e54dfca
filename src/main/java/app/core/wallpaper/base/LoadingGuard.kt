package app.core.wallpaper.base

import android.app.Dialog
import android.content.Context
import android.view.View
import app.device.support.ActivityHolder

/** Shows a loading view over the screen in front, as a dialog that cannot be cancelled. */
object LoadingGuard {
    class Controller internal constructor(private val context: Context) {
        /** Shows [view]; [onShow] runs once it is up and [onHide] once it is gone. */
        fun show(view: View, onShow: () -> Unit, onHide: () -> Unit) {
            val activity = ActivityHolder.getInstance().activity.get() ?: return
            Dialog(activity).apply {
                setContentView(view)
                setCancelable(false)
                setOnShowListener { onShow() }
                setOnDismissListener { onHide() }
            }.show()
        }
    }

    fun controllerFor(context: Context): Controller = Controller(context)
}
