package app.common

/** A decay animation: where and how fast a value moves after a fling. */
interface DecaySpec {
    fun durationNanos(velocity: Float): Long

    fun velocityThreshold(): Float

    fun valueAtNanos(value: Float, velocity: Float, nanos: Long): Float

    fun velocityAtNanos(velocity: Float, nanos: Long): Float

    fun targetValue(value: Float, velocity: Float): Float
}
