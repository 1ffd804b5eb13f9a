package gesture

/**
 * A callback that does nothing.
 */
class DefaultCallback : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField val instance = DefaultCallback()
    }
}
