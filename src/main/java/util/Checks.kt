package util

object Checks {
    /** Throws NullPointerException with [message] when [value] is null. */
    @JvmStatic
    fun notNull(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }
}
