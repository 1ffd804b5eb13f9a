/*
 * Static wrappers: until(2, 5) yields 2, 3, 4; coerceIn(7f, 0f, 5f) returns 5f.
 */
package rangeutil

object RangeUtil {
    @JvmStatic
    fun until(from: Int, to: Int): IntProgression = from until to

    @JvmStatic
    fun coerceIn(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
