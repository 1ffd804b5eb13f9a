/*
 * Puts the number after the prefix: f(5, "v") returns "v5".
 */
package l9

/** String helpers. */
object a_2 {
    @JvmStatic
    fun f(value: Int, prefix: String) = prefix + value
}
