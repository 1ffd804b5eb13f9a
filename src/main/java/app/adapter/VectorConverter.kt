/*
 * Pairs conversions between values and animation vectors, starting with floats.
 */
package app.adapter

class VectorConverter(@JvmField val toVector: (Any?) -> AnimVector, @JvmField val fromVector: (AnimVector) -> Any?)

object VectorConverters {
    /**
     * Accepts any Number, narrowing it to Float; converting back reads element 0.
     */
    @JvmField
    val floatConverter = VectorConverter({ Vector1D((it as Number).toFloat()) }, { it.get(0) })
}
