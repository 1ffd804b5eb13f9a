package app.ui

/** The cancel of a [press] that ended without a release. */
data class PressCancel(val press: Any)

/** An interaction source: the interactions emitted, kept for whoever collects them. */
class InteractionSource {
    @JvmField
    val interactions = ArrayList<Any>()

    fun tryEmit(interaction: Any) = interactions.add(interaction)
}
