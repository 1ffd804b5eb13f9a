package density

fun interface DensityScale {
    fun toPx(dp: Float): Float
}
