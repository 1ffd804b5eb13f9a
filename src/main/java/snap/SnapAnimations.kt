package snap

import anim.AnimationStates
import anim.DecaySpec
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
class ApproachResult(@JvmField val remainingOffset: Float, @JvmField val state: AnimationStates)

object SnapAnimations {
    /**
     * Runs the decay a frame (16 ms) at a time, scrolling the host by each step, until it has moved
     * [target] or the host stops consuming. [offset] is the approach's raw offset.
     */
    suspend fun animateDecay(
        scope: ScrollHost,
        target: Float,
        offset: Float,
        state: AnimationStates,
        spec: DecaySpec,
        callback: OffsetCallback
    ): ApproachResult {
        val start = state.value
        val velocity = state.velocity
        val end = spec.durationNanos(velocity)
        var time = 0L
        while (time < end) {
            yield()
            time = minOf(time + 16_000_000L, end)
            val value = spec.valueFromNanos(time, start, velocity)
            val reached = abs(value - start) >= abs(target)
            val delta = (if (reached) start + target else value) - state.value
            val consumed = if (delta != 0f) scope.scrollBy(delta) else 0f
            state.value += consumed
            state.velocity = spec.velocityFromNanos(time, velocity)
            callback.update(target - (state.value - start))
            if (reached || abs(consumed) < abs(delta)) break
        }
        return ApproachResult(target - (state.value - start), state)
    }
}
