package app.ai.config.flag

/** Set once the user has started an AI creation. */
object AppFlag {
    @JvmStatic
    var created = false
        private set

    @JvmStatic
    fun set(value: Boolean) {
        created = value
    }
}
