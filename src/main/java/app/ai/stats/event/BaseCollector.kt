/*
 * Turns each guide event into one call of EventReporter.logEvent, its values in order after the
 * event id.
 */
package app.ai.stats.event

import app.core.stats.event.EventReporter

/** Reports the new-user guide's page, step and pick events to the app's event callback. */
object BaseCollector {
    @JvmStatic
    fun trackPage(page: String, from: String) = report("PageView", page, from)

    @JvmStatic
    fun trackStepShow(step: String, page: String) = report("StepShow", step, page)

    @JvmStatic
    fun trackEvent(event: String, page: String, templateId: String? = null, preTemplateId: String? = null,
                   postTemplateId: String? = null, matchIndex: String? = null) =
        report(event, page, templateId, preTemplateId, postTemplateId, matchIndex)

    private fun report(eventId: String, vararg values: String?) {
        // Values fill the first of 16 slots and the rest stay null: trackPage("home", "splash")
        // sends "home" and "splash", then 14 nulls, 0 and null.
        val v = arrayOfNulls<String>(16).also { values.copyInto(it) }
        EventReporter.logEvent(eventId, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10],
            v[11], v[12], v[13], v[14], v[15], 0, null)
    }
}
