package size

object SizeUtils {
    /** Whether two packed sizes are the same. */
    fun isEqual(a: Long, b: Long) = a == b
}
