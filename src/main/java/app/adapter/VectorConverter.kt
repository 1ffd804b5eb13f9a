package app.adapter

/** Converts an animated value to its vector form and back. */
class VectorConverter(@JvmField val toVector: (Any?) -> AnimVector, @JvmField val fromVector: (AnimVector) -> Any?)

object VectorConverters {
    @JvmField
    val floatConverter = VectorConverter({ Vector1D((it as Number).toFloat()) }, { it.get(0) })
}
