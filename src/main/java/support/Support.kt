/*
 * Holds an int equality check and a Holder alias for nullable pairs.
 */
package support

object Checks {
    fun sameValue(a: Int, b: Int) = a == b
}

typealias Holder = Pair<Any?, Any?>
