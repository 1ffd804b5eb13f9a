package rounding

import geometry.Point
import kotlin.math.roundToInt

object Rounding {
    /** Rounds both halves of a packed float offset, packing the ints as an [unit.IntPoint] does. */
    fun roundToIntOffset(offset: Long): Long =
        (Point.x(offset).roundToInt().toLong() shl 32) or (Point.y(offset).roundToInt().toLong() and 0xffffffffL)
}
