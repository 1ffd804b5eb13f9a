/*
 * Throws an index-out-of-bounds exception carrying the given message.
 */
package app.collectionchecks

object BoundsErrors {
    fun throwOutOfBounds(message: String) {
        throw IndexOutOfBoundsException(message)
    }
}
