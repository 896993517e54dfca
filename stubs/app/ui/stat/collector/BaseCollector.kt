// Stand-in for the analytics SDK's event collector, which is not to be had here: events go to the
// system log only.
package app.ui.stat.collector

import android.util.Log

object BaseCollector {
    fun track(event: String, position: String? = null, action: String? = null, from: String? = null) {
        Log.i("BaseCollector", "$event position=$position action=$action from=$from")
    }

    fun trackClick(eventName: String, contentId: String?, refVal: String?, strategyValue: String?) {
        Log.i("BaseCollector", "click $eventName $contentId ref=$refVal strategy=$strategyValue")
    }

    fun trackShow(eventName: String, contentId: String?, refVal: String?, strategyValue: String?, recoTag: String?, recoStrategy: String?) {
        Log.i("BaseCollector", "show $eventName $contentId ref=$refVal strategy=$strategyValue tag=$recoTag/$recoStrategy")
    }
}
