package density

/** Converts density-independent pixels to pixels. */
fun interface DensityScale {
    fun toPx(dp: Float): Float
}
