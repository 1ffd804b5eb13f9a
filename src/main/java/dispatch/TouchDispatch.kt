package dispatch

import android.view.MotionEvent

/** Hands a touch on to the rest of the window's dispatch chain; answers a MotionResult. */
fun interface TouchDispatch {
    fun invoke(event: MotionEvent): Any?
}
