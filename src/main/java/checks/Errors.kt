/*
 * Throws IllegalStateException with the given message; its Nothing return type means it never
 * returns normally.
 */
package checks

object Errors {
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
