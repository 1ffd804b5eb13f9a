package listeners

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import session.replay.ReplayClock

/**
 * On every draw of [view], posts [callback], and [throttled] once [throttleDelay] has passed since it last
 * ran; a draw sooner than that (re)schedules [throttled] for after the delay, so the last frame is not lost.
 */
class DrawListener(
    val view: View, private val handler: Handler, private val dateProvider: ReplayClock, private val throttleDelay: Long,
    throttled: () -> Any?, private val callback: () -> Unit,
) : ViewTreeObserver.OnDrawListener {
    private var last = Long.MIN_VALUE / 2
    private val throttledTask = Runnable { throttled() }

    override fun onDraw() {
        handler.post(callback)
        val now = dateProvider.currentTimeMillis()
        handler.removeCallbacks(throttledTask)
        if (now - last >= throttleDelay) {
            last = now
            handler.post(throttledTask)
        } else {
            handler.postDelayed(throttledTask, throttleDelay)
        }
    }
}

class DrawListenerHandle(val listener: DrawListener)
