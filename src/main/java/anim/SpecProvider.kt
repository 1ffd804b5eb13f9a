package anim

/** The float animation for each dimension of a vector. */
fun interface SpecProvider {
    fun get(index: Int): FloatSpec
}
