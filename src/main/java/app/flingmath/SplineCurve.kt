package app.flingmath

import kotlin.math.abs

/** Android's fling spline: the distance fraction against the time fraction, in 100 samples. */
object SplineCurve {
    private const val SAMPLES = 100
    private const val START_TENSION = 0.5f
    private const val END_TENSION = 1f

    private val positions = FloatArray(SAMPLES + 1).also { positions ->
        val inflection = FlingConstants.INFLECTION.toFloat()
        val p1 = START_TENSION * inflection
        val p2 = 1f - END_TENSION * (1f - inflection)
        var xMin = 0f
        for (i in 0 until SAMPLES) {
            // Bisects the curve parameter x whose time coordinate is i / SAMPLES.
            val alpha = i.toFloat() / SAMPLES
            var xMax = 1f
            var x: Float
            var coef: Float
            while (true) {
                x = xMin + (xMax - xMin) / 2f
                coef = 3f * x * (1f - x)
                val tx = coef * ((1f - x) * p1 + x * p2) + x * x * x
                if (abs(tx - alpha) < 1e-5f) break
                if (tx > alpha) xMax = x else xMin = x
            }
            positions[i] = coef * ((1f - x) * START_TENSION + x) + x * x * x
        }
        positions[SAMPLES] = 1f
    }

    /** The point at [fraction] of the fling time, interpolated linearly; from 1 on it is (1, 0). */
    fun position(fraction: Float): Point {
        val index = (SAMPLES * fraction).toInt()
        if (index >= SAMPLES) return Point(1f, 0f)
        val slope = (positions[index + 1] - positions[index]) * SAMPLES
        return Point(positions[index] + (fraction - index.toFloat() / SAMPLES) * slope, slope)
    }

    class Point(val distanceCoefficient: Float, val velocityCoefficient: Float)
}
