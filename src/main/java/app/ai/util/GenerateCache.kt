package app.ai.util

/** The creation waiting to be made again, if any. */
object GenerateCache {
    private var pending: Any? = null

    @JvmStatic
    fun setPending(value: Any?) {
        pending = value
    }
}
