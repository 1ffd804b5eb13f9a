package scroll

/** The scrollable a snap runs in. */
fun interface ScrollHost {
    /** Scrolls by [pixels] and returns how much was consumed. */
    fun scrollBy(pixels: Float): Float
}
