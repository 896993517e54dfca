package app.ai.base.status

/** A work's state: being made, made, or failed. */
object WorkStatus {
    const val running = 1
    const val success = 2
    const val failed = 3
}
