package geometry

import offsets.Offsets

/** An offset packed by [Offsets.of]. */
data class Point(val packed: Long) {
    companion object {
        fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())
        fun y(packed: Long) = Float.fromBits(packed.toInt())
        fun add(a: Long, b: Long) = Offsets.of(x(a) + x(b), y(a) + y(b))
        fun subtract(a: Long, b: Long) = Offsets.of(x(a) - x(b), y(a) - y(b))
    }
}

/** A size packed like an offset: width high, height low. */
data class Extent(val packed: Long) {
    companion object {
        fun width(packed: Long) = Point.x(packed)
        fun height(packed: Long) = Point.y(packed)
    }
}
