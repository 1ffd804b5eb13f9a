/*
 * Declares a suspending source of a size, returned untyped as Any?.
 */
package sizing

interface SizeSource {
    suspend fun size(): Any?
}
