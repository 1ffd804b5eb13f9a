/*
 * Attaches other to target as a suppressed exception through Throwable.addSuppressed.
 */
package errors

object Throwables {
    fun addSuppressed(target: Throwable, other: Throwable) = target.addSuppressed(other)
}
