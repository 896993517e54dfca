package app.ai.analytics.event

import app.core.stats.event.EventReporter

/** Reports a page event with what it relates to and whether the user pays. */
object BaseScope {
    @JvmStatic
    fun logEvent(eventId: String, label: String? = null, relatedTag: String? = null, paid: String? = null,
                 relatedType: String? = null) {
        EventReporter.logEvent(eventId, label, relatedTag, paid, relatedType, null, null, null, null, null,
            null, null, null, null, null, null, null, 0, null)
    }
}
