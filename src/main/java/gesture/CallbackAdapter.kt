package gesture

/**
 * Kind 0: hands a drag start, at the pointer's down position, to a callback that takes no position.
 */
class CallbackAdapter(private val callback: DefaultCallback, private val kind: Int) : (Float) -> Unit {
    override fun invoke(position: Float) {
        callback()
    }
}
