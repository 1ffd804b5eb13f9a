package snap

import anim.DecaySpec
import app.adapter.AnimState
import kotlinx.coroutines.yield
import kotlin.math.abs
import scroll.ScrollHost

/** Moves a snapping list towards its snap position. */
interface ApproachAnimation {
    suspend fun approach(scope: ScrollHost, offset: Float, velocity: Float, onRemainingDistanceUpdated: OffsetCallback): ApproachResult
}

/** Hears the distance still to go. */
fun interface OffsetCallback {
    fun update(remaining: Float)
}

/** What an approach left: the distance still to go and where the animation stopped. */
class ApproachResult(@JvmField val remainingOffset: Float, @JvmField val state: AnimState)

object SnapAnimations {
    /**
     * Runs the decay a frame (16 ms) at a time, scrolling the host by each step, until it has moved
     * [target] or the host stops consuming. [offset] is the approach's raw offset.
     */
    suspend fun animateDecay(
        scope: ScrollHost,
        target: Float,
        offset: Float,
        state: AnimState,
        spec: DecaySpec,
        callback: OffsetCallback
    ): ApproachResult {
        val start = (state.valueState.value as Number).toFloat()
        val velocity = state.velocityVector.get(0)
        val end = spec.durationNanos(velocity)
        var current = start
        var time = 0L
        while (time < end) {
            yield()
            time = minOf(time + 16_000_000L, end)
            val value = spec.valueAtNanos(start, velocity, time)
            val reached = abs(value - start) >= abs(target)
            val delta = (if (reached) start + target else value) - current
            val consumed = if (delta != 0f) scope.scrollBy(delta) else 0f
            current += consumed
            state.valueState.value = current
            state.velocityVector.set(spec.velocityAtNanos(velocity, time), 0)
            callback.update(target - (current - start))
            if (reached || abs(consumed) < abs(delta)) break
        }
        return ApproachResult(target - (current - start), state)
    }
}
