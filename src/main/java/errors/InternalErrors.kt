package errors

object InternalErrors {
    /** A broken internal rule: throws IllegalStateException with [message]. */
    @JvmStatic
    fun report(message: String) {
        throw IllegalStateException(message)
    }
}
