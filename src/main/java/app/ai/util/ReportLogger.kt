package app.ai.util

import app.core.stats.event.EventReporter

/** Reports an AI event with its values to the app's event callback. */
object ReportLogger {
    @JvmStatic
    fun logEvent(eventId: String, label: String? = null, type: String? = null, key: String? = null,
                 secondKey: String? = null, value: String? = null) {
        EventReporter.logEvent(eventId, label, type, key, secondKey, value, null, null, null, null, null,
            null, null, null, null, null, null, 0, null)
    }
}
