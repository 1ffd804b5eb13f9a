/*
 * Returns a float animation spec for a given integer index.
 */
package anim

fun interface SpecProvider {
    fun get(index: Int): FloatSpec
}
