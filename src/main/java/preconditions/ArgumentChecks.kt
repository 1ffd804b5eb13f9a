package preconditions

object ArgumentChecks {
    /** [value], which must not be null: else a NullPointerException with [message]. */
    @JvmStatic
    fun <T> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
