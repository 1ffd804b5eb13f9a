package app.adapter

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException

/** Ends the running animation and jumps to the target, kept within the bounds. */
class SnapToBlock(private val state: AnimatableState, private val targetValue: Any?, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        AnimatableState.endAnimation(state)
        val clamped = AnimatableState.clampToBounds(state, targetValue)
        state.animationState.valueState.value = clamped
        state._value.value = clamped
        return Unit
    }
}

class StopBlock(private val state: AnimatableState, completion: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        AnimatableState.endAnimation(state)
        return Unit
    }
}

/**
 * Runs [animation] on the state from [initialVelocity], then calls the end listener with the
 * state. Returns the end state. A cancelled run ends the animation where it is.
 */
class AnimateToBlock(
    private val state: AnimatableState,
    private val initialVelocity: Any?,
    private val animation: TargetAnimation,
    private val startTimeNanos: Long,
    private val endListener: Function1<*, *>?,
    completion: Continuation<*>?
) : suspend () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        val animationState = state.animationState
        animationState.velocityVector = state.spec.toVector(initialVelocity)
        state._value.value = animation.targetValue
        state._isRunning.value = true
        try {
            animation.run(animationState, startTimeNanos)
        } catch (e: CancellationException) {
            AnimatableState.endAnimation(state)
            throw e
        }
        val end = AnimState(state.spec, animationState.valueState.value, animationState.velocityVector, animationState.lastFrameTimeNanos, animationState.finishedTimeNanos, false)
        AnimatableState.endAnimation(state)
        (endListener as ((AnimatableState) -> Any?)?)?.invoke(state)
        return end
    }
}
