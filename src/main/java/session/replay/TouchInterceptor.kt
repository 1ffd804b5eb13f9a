/*
 * Passes each touch to the normal dispatch and returns its result unchanged, then queues a copy
 * for replay recording. A dispatch failure is logged and rethrown, so recording never hides it.
 */
package session.replay

import android.view.MotionEvent
import dispatch.TouchDispatch
import motion.MotionResult
import tasks.TouchEventTask

class TouchInterceptor(private val recorder: ReplayController) {

    @Suppress("TooGenericExceptionCaught")
    fun intercept(
        motionEvent: MotionEvent,
        dispatch: TouchDispatch,
    ): MotionResult {
        // Taken before dispatch, so the recorded time is when the event arrived.
        val eventTime = recorder.env.clock.currentTimeMillis()

        val result = try {
            dispatch.invoke(motionEvent) as MotionResult
        } catch (t: Throwable) {
            recorder.env.logger.e("TouchEventInterceptor $motionEvent failed: $t.")
            throw t
        }

        // The touch event is recorded on the replay executor; failures there are ignored
        try {
            // A copy is queued because the framework may recycle the original once dispatch
            // returns.
            val motionEventCopy = MotionEvent.obtain(motionEvent)
            recorder.executor.value.submit(TouchEventTask(1, eventTime, recorder, motionEventCopy))
        } catch (t: Throwable) {
        }
        return result
    }
}
