package app.media

object TimeUtil {
    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
