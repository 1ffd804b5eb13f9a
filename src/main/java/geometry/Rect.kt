package geometry

import offsets.Offsets

class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun topLeft() = Offsets.of(left, top)

    /** This rect moved by a packed [offset]. */
    fun translate(offset: Long) =
        Rect(left + Point.x(offset), top + Point.y(offset), right + Point.x(offset), bottom + Point.y(offset))
}
