package app.ai.util

/** How long a picture takes the AI service to make, so the first poll waits that long. */
object CacheCleaner {
    @JvmStatic
    fun cacheTime(): Long = 2000L
}
