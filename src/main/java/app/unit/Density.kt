package app.unit

/** Screen density: pixels per density-independent pixel; also named density.DensityScale. */
class Density(val density: Float) {
    fun toPx(dp: Float): Float = dp * density
}
