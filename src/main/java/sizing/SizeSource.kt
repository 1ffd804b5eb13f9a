package sizing

/** Gives the size to load an image at, once it is known. */
interface SizeSource {
    suspend fun size(): Any?
}
