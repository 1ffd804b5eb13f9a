package app.adapter

import kotlinx.coroutines.delay

/** Picks the float animation of each dimension for values of the given converter. */
interface AnimSpec {
    fun vectorize(converter: VectorConverter): IndexedAnimations
}

/** The default spring: no bounce (damping ratio 1) and medium stiffness (1500). */
class SpringAnimSpec(@JvmField val visibilityThreshold: Any?) : AnimSpec {
    override fun vectorize(converter: VectorConverter): IndexedAnimations {
        if (visibilityThreshold == null) {
            return WrapperAdapter(FloatSpring(1f, 1500f, 0.01f))
        }
        val threshold = converter.toVector(visibilityThreshold)
        return IndexedAnimations { FloatSpring(1f, 1500f, threshold.get(it)) }
    }
}

/** Animates from [initialValue] with [initialVelocity] to [targetValue], each dimension on its own. */
class TargetAnimation(
    spec: AnimSpec?,
    @JvmField val typeConverter: VectorConverter,
    initialValue: Any?,
    @JvmField val targetValue: Any?,
    initialVelocity: AnimVector
) {
    private val specs = spec!!.vectorize(typeConverter)
    private val initial = typeConverter.toVector(initialValue)
    private val target = typeConverter.toVector(targetValue)
    private val velocity = initialVelocity.copy()

    @JvmField
    val durationNanos: Long = (0 until initial.size()).maxOfOrNull {
        specs.get(it).getDurationNanos(initial.get(it), target.get(it), velocity.get(it))
    } ?: 0L

    /** The value at [playTimeNanos]; from the end on, exactly the target. */
    fun valueFromNanos(playTimeNanos: Long): Any? =
        if (playTimeNanos >= durationNanos) targetValue else typeConverter.fromVector(vectorAt(playTimeNanos, false))

    /** The velocity at [playTimeNanos]; from the end on, zero. */
    fun velocityVectorFromNanos(playTimeNanos: Long): AnimVector =
        if (playTimeNanos >= durationNanos) initial.newVector() else vectorAt(playTimeNanos, true)

    private fun vectorAt(playTimeNanos: Long, velocityOnly: Boolean): AnimVector {
        val result = initial.newVector()
        for (i in 0 until result.size()) {
            val spec = specs.get(i)
            result.set(
                if (velocityOnly) spec.getVelocityFromNanos(playTimeNanos, initial.get(i), target.get(i), velocity.get(i))
                else spec.getValueFromNanos(playTimeNanos, initial.get(i), target.get(i), velocity.get(i)),
                i
            )
        }
        return result
    }

    /**
     * Runs on [state] a frame (16 ms) at a time until the end. Play time counts from
     * [startTimeNanos], or from the first frame when it is unset (Long.MIN_VALUE).
     */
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
