package P2

/** Told when a codec adapter has rendered a frame. */
fun interface h_2 {
    fun a(adapter: Any, presentationTimeUs: Long, nanoTime: Long)
}
