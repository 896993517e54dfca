// Stand-in for the analytics SDK's event collector, which is not to be had here: events go to the
// system log only.
package app.ui.stat.collector

import android.util.Log

object BaseCollector {
    fun track(event: String, position: String? = null, action: String? = null, from: String? = null) {
        Log.i("BaseCollector", "$event position=$position action=$action from=$from")
    }
}
