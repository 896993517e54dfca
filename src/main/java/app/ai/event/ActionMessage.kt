package app.ai.event

import app.ai.model.AiHistoryRecord

/** The AI works changed: the list as it is now, and whether its pages should be redrawn. */
class ActionMessage(val works: List<AiHistoryRecord>?, val refresh: Boolean = false)
