package app.adapter

import anim.VectorizedSpec
import app.core.MultiWrapper
import kotlinx.coroutines.delay

interface AnimSpec {
    fun vectorize(converter: VectorConverter): VectorizedSpec
}

/** The default spring: no bounce (damping ratio 1) and medium stiffness (1500). */
class SpringAnimSpec(@JvmField val visibilityThreshold: Any?) : AnimSpec {
    override fun vectorize(converter: VectorConverter): VectorizedSpec =
        MultiWrapper(1f, 1500f, visibilityThreshold?.let { converter.toVector(it) })
}

class TargetAnimation(
    spec: AnimSpec?,
    @JvmField val typeConverter: VectorConverter,
    initialValue: Any?,
    @JvmField val targetValue: Any?,
    initialVelocity: AnimVector
) {
    private val spec = spec!!.vectorize(typeConverter)
    private val initial = typeConverter.toVector(initialValue)
    private val target = typeConverter.toVector(targetValue)
    private val velocity = initialVelocity.copy()

    @JvmField
    val durationNanos: Long = this.spec.durationNanos(initial, target, velocity)

    /** The value at [playTimeNanos]; from the end on, exactly the target. */
    fun valueFromNanos(playTimeNanos: Long): Any? =
        if (playTimeNanos >= durationNanos) targetValue else typeConverter.fromVector(spec.valueFromNanos(playTimeNanos, initial, target, velocity))

    /** The velocity at [playTimeNanos]; from the end on, zero. */
    fun velocityVectorFromNanos(playTimeNanos: Long): AnimVector =
        if (playTimeNanos >= durationNanos) initial.newVector() else spec.velocityFromNanos(playTimeNanos, initial, target, velocity)

    /** Runs on [state] a frame (16 ms) at a time; play time counts from [startTimeNanos], if set. */
    suspend fun run(state: AnimState, startTimeNanos: Long) {
        var start = startTimeNanos
        state.isRunning = true
        do {
            delay(16)
            val frame = System.nanoTime()
            if (start == Long.MIN_VALUE) {
                start = frame
            }
            val playTime = frame - start
            state.valueState.value = valueFromNanos(playTime)
            state.velocityVector = velocityVectorFromNanos(playTime)
            state.lastFrameTimeNanos = frame
        } while (playTime < durationNanos)
        state.finishedTimeNanos = state.lastFrameTimeNanos
        state.isRunning = false
    }
}
