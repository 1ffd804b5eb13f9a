package anim

/** A fixed-size vector of floats, one component per animated dimension. */
abstract class AnimVector(size: Int) {
    private val values = FloatArray(size)

    fun size(): Int = values.size

    fun get(index: Int): Float = values[index]

    fun set(value: Float, index: Int) {
        values[index] = value
    }

    fun reset() {
        values.fill(0f)
    }

    /** A zero vector of the same dimension. */
    abstract fun newVector(): AnimVector

    fun copy(): AnimVector {
        val copy = newVector()
        for (index in 0 until size()) {
            copy.set(get(index), index)
        }
        return copy
    }
}
