package app.windowlayout

import app.insets.WindowInsetsState
import app.windowcore.WindowBounds

/**
 * Pairs window bounds with inset state as a value. Two instances are equal only when they have the
 * same class, equal bounds and equal insets.
 */
class WindowMetrics(
    val bounds: WindowBounds,
    val windowInsetsCompat: WindowInsetsState,
) {

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            javaClass != other?.javaClass -> return false
            bounds != (other as WindowMetrics).bounds -> return false
            windowInsetsCompat != other.windowInsetsCompat -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses both fields, so metrics that are equal under equals also share a hash.
        return bounds.hashCode() * 31 + windowInsetsCompat.hashCode()
    }

    override fun toString(): String {
        return "WindowMetrics( bounds=$bounds, windowInsetsCompat=$windowInsetsCompat)"
    }
}
