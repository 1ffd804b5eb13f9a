package id3

/** Picks the ID3 frames to decode, by tag major version and frame id. */
fun interface FramePredicate {
    fun evaluate(majorVersion: Int, frameId: String): Boolean
}
