package errors

import checks.Errors

object InternalErrors {
    /** A broken internal rule: throws IllegalStateException with [message]. */
    @JvmStatic
    fun report(message: String) {
        Errors.illegalState(message)
    }
}
