package offsets

object Offsets {
    /** Packs x into the high 32 bits and y into the low 32 bits, each as raw float bits. */
    fun of(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
