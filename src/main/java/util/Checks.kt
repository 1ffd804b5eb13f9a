/*
 * Argument checks that throw on failure. A null value is passed with its message to
 * ArgumentChecks.requireNonNull, and a false expression throws IllegalArgumentException, bare or
 * with the given message.
 */
package util

import preconditions.ArgumentChecks

object Checks {
    /** Throws NullPointerException with [message] when [value] is null. */
    @JvmStatic
    fun notNull(value: Any?, message: String) {
        ArgumentChecks.requireNonNull(value, message)
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkArgumentWithMessage(expression: Boolean, message: String) {
        if (!expression) {
            throw IllegalArgumentException(message)
        }
    }
}
