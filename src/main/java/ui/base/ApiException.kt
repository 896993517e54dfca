package ui.base

/** The page presenter a [PresenterHost] names; pages share the one default. */
object ApiException {
    @JvmField
    val DEFAULT = this
}
