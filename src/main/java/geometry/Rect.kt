package geometry

class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    /** This rect moved by [offset], packed as x bits high and y bits low. */
    fun translate(offset: Long) = Rect(left + x(offset), top + y(offset), right + x(offset), bottom + y(offset))

    companion object {
        fun offset(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

        fun x(offset: Long) = Float.fromBits((offset shr 32).toInt())

        fun y(offset: Long) = Float.fromBits(offset.toInt())
    }
}
