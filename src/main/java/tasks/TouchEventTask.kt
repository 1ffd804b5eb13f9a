package tasks

import android.view.MotionEvent
import session.replay.ReplayController

/** One recorded touch: when it arrived, its action and where. */
data class TouchRecord(val time: Long, val action: Int, val x: Float, val y: Float)

/** Records [event] on the replay thread, then recycles it (the task owns its copy). */
class TouchEventTask(
    @JvmField val kind: Int,
    private val eventTime: Long,
    private val recorder: ReplayController,
    private val event: MotionEvent,
) : Runnable {

    override fun run() {
        recorder.touches.add(TouchRecord(eventTime, event.actionMasked, event.x, event.y))
        event.recycle()
    }
}
