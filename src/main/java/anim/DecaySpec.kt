package anim

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/**
 * Exponential decay of a fling: the velocity falls by e^(friction * t), and the motion ends once it
 * is below 0.1 per second.
 */
class DecaySpec(frictionMultiplier: Float = 1f) {
    private val friction = -4.2f * maxOf(0.0001f, frictionMultiplier)

    fun valueFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float =
        initialValue - initialVelocity / friction + initialVelocity / friction * exp(friction * playTimeNanos / 1e9f)

    fun velocityFromNanos(playTimeNanos: Long, initialVelocity: Float): Float =
        initialVelocity * exp(friction * playTimeNanos / 1e9f)

    fun durationNanos(initialVelocity: Float): Long =
        if (abs(initialVelocity) <= 0.1f) 0L else (ln(0.1f / abs(initialVelocity)) / friction * 1e9f).toLong()
}

/** The value and velocity an animation has reached. */
class AnimationStates(@JvmField var value: Float, @JvmField var velocity: Float) {
    companion object {
        /** [mask] marks the arguments that took their defaults. */
        @JvmStatic
        fun create(value: Float, velocity: Float, mask: Int) = AnimationStates(value, velocity)
    }
}
