package app.common

import app.flingmath.FlingConstants
import app.unit.Density
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/** Android's fling physics: how far and how long a fling travels at a [friction] and [density]. */
class FlingCalculator(val friction: Float, density: Density) {
    /** Gravity in inches per second squared at 160 dpi per density unit, times 0.84. */
    val physicalCoefficient = 9.80665f * 39.37f * 160f * density.density * 0.84f

    fun deceleration(velocity: Float): Double = ln(FlingConstants.INFLECTION * abs(velocity) / (friction * physicalCoefficient))

    fun flingInfo(velocity: Float): FlingInfo {
        val deceleration = deceleration(velocity)
        val rate = FlingConstants.DECELERATION_RATE
        val distance = friction * physicalCoefficient * exp(rate / (rate - 1.0) * deceleration)
        return FlingInfo(velocity, distance.toFloat(), (1000.0 * exp(deceleration / (rate - 1.0))).toLong())
    }

    /** A fling's start velocity, distance and duration in milliseconds. */
    class FlingInfo(val initialVelocity: Float, val distance: Float, val duration: Long)
}
