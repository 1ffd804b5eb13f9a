/*
 * Holds four integer inset values; the factory only forwards its arguments to the constructor.
 */
package G1

/** Insets on the four sides. */
class b_2(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    companion object {
        @JvmStatic
        fun a(left: Int, top: Int, right: Int, bottom: Int) = b_2(left, top, right, bottom)
    }
}
