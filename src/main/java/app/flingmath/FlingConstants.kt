package app.flingmath

import android.view.ViewConfiguration
import kotlin.math.ln

object FlingConstants {
    @JvmField
    val DECELERATION_RATE = ln(0.78) / ln(0.9)

    /** Where the fling spline turns from acceleration to deceleration. */
    const val INFLECTION = 0.35
}

object Friction {
    @JvmField
    val DEFAULT = ViewConfiguration.getScrollFriction()
}
