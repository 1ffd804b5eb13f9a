package callbacks

import android.view.View
import android.view.Window
import replay.ReplayIntegration

/** Case 11: a draw that came too soon after the last capture, run later; it captures while [view] is still the window's decor view. */
class DrawThrottleCallback(private val integration: ReplayIntegration, private val view: View, private val window: Window, val caseIndex: Int) : Runnable {
    override fun run() {
        if (window.peekDecorView() === view) integration.onDrawCallback()
    }
}
