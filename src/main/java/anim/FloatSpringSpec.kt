package anim

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A damped spring of unit mass pulling the value towards the target. It is at rest once both the
 * distance to the target and the velocity (per second) are below the visibility threshold.
 */
class FloatSpringSpec(
    @JvmField val dampingRatio: Float,
    @JvmField val stiffness: Float,
    @JvmField val visibilityThreshold: Float
) : FloatSpec {

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        targetValue + motion(playTimeNanos / 1e9, initialValue - targetValue, initialVelocity)[0].toFloat()

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float =
        motion(playTimeNanos / 1e9, initialValue - targetValue, initialVelocity)[1].toFloat()

    /** The first millisecond at which the spring is at rest, searched up to a minute. */
    override fun getDurationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long {
        var millis = 0L
        while (millis < 60_000L) {
            val state = motion(millis / 1e3, initialValue - targetValue, initialVelocity)
            if (abs(state[0]) < visibilityThreshold && abs(state[1]) < visibilityThreshold) {
                break
            }
            millis++
        }
        return millis * 1_000_000L
    }

    /** Displacement from the target and velocity after [t] seconds. */
    private fun motion(t: Double, displacement: Float, velocity: Float): DoubleArray {
        val d0 = displacement.toDouble()
        val v0 = velocity.toDouble()
        val w = sqrt(stiffness.toDouble())
        val z = dampingRatio.toDouble()
        if (z < 1) {
            val wd = w * sqrt(1 - z * z)
            val b = (v0 + z * w * d0) / wd
            val e = exp(-z * w * t)
            val c = cos(wd * t)
            val s = sin(wd * t)
            return doubleArrayOf(e * (d0 * c + b * s), e * ((b * wd - z * w * d0) * c - (d0 * wd + z * w * b) * s))
        }
        if (z == 1.0) {
            val b = v0 + w * d0
            val e = exp(-w * t)
            return doubleArrayOf((d0 + b * t) * e, (b - w * (d0 + b * t)) * e)
        }
        val r = w * sqrt(z * z - 1)
        val r1 = -z * w + r
        val r2 = -z * w - r
        val c2 = (v0 - r1 * d0) / (r2 - r1)
        val c1 = d0 - c2
        return doubleArrayOf(c1 * exp(r1 * t) + c2 * exp(r2 * t), c1 * r1 * exp(r1 * t) + c2 * r2 * exp(r2 * t))
    }
}
