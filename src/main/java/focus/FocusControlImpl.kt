package focus

import android.view.View

/** Moves focus from the focused view under [root]. */
class FocusControlImpl(private val root: View) {
    /** Directions: 3 left, 4 right, 5 up, 6 down. Tells whether another view took focus. */
    fun moveFocus(direction: Int): Boolean {
        val next = root.findFocus()?.focusSearch(
            when (direction) {
                3 -> View.FOCUS_LEFT
                4 -> View.FOCUS_RIGHT
                5 -> View.FOCUS_UP
                else -> View.FOCUS_DOWN
            }
        )
        return next != null && next.requestFocus()
    }
}
