/*
 * Holds an animatable value backed by an AnimState, with default bounds chosen from the dimension
 * of its velocity vector. Snapping, stopping and animating all go through PriorityMutex.mutate on
 * the shared mutatorMutex, with the work passed in as a block object instead of touching
 * animationState directly. The companion clamps a value against the bound vectors, resets velocity
 * and frame time when an animation ends, and builds a TargetAnimation from the current value and
 * velocity for animateTo.
 */
package app.adapter

import rangeutil.RangeUtil
import runtimestate.MutableValue
import runtimestate.RuntimeStates

class AnimatableState(initialValue: Any?, typeConverter: VectorConverter, visibilityThreshold: Any?) {

    @JvmField
    val spec: VectorConverter = typeConverter

    @JvmField
    val visibilityThreshold: Any? = visibilityThreshold

    /**
     * The init block reads this state's velocityVector, so this field must be initialised before
     * init runs, which its declaration above the init block ensures.
     */
    @JvmField
    val animationState: AnimState = AnimState(typeConverter, initialValue, null, 60)

    @JvmField
    val _isRunning: MutableValue = RuntimeStates.mutableValueOf(false)

    @JvmField
    val _value: MutableValue = RuntimeStates.mutableValueOf(initialValue)

    @JvmField
    val mutatorMutex: PriorityMutex = PriorityMutex()

    @JvmField
    val defaultSpec: SpringAnimSpec = SpringAnimSpec(visibilityThreshold)

    @JvmField
    val defaultLowerBound: AnimVector

    @JvmField
    val defaultUpperBound: AnimVector

    @JvmField
    val lowerBoundVector: AnimVector

    @JvmField
    val upperBoundVector: AnimVector

    init {
        // Default bounds follow the dimension of the velocity vector
        val velocity = animationState.velocityVector
        val is1D = velocity is Vector1D
        // Any velocity vector that is not 1D, 2D or 3D falls through to the 4D bounds.
        defaultLowerBound = if (is1D) AnimStates.defaultLowerBound1D else if (velocity is Vector2D) AnimStates.defaultLowerBound2D else if (velocity is Vector3D) AnimStates.defaultLowerBound3D else AnimStates.defaultLowerBound4D
        defaultUpperBound = if (is1D) AnimStates.defaultUpperBound1D else if (velocity is Vector2D) AnimStates.defaultUpperBound2D else if (velocity is Vector3D) AnimStates.defaultUpperBound3D else AnimStates.defaultUpperBound4D
        lowerBoundVector = defaultLowerBound
        upperBoundVector = defaultUpperBound
    }

    /**
     * When mask has the 4 bit set the given threshold is dropped and null passed instead, so mask
     * 4 or 6 both yield a null visibilityThreshold.
     */
    constructor(initialValue: Any?, typeConverter: VectorConverter, visibilityThreshold: Any?, mask: Int) :
        this(initialValue, typeConverter, if ((mask and 4) != 0) null else visibilityThreshold)

    val value: Any?
        get() = animationState.valueState.value

    fun current(): Any? = value

    suspend fun snapTo(targetValue: Any?) {
        PriorityMutex.mutate(mutatorMutex, SnapToBlock(this, targetValue, null))
    }

    suspend fun stop() {
        PriorityMutex.mutate(mutatorMutex, StopBlock(this, null))
    }

    companion object {

        @JvmStatic
        fun clampToBounds(state: AnimatableState, value: Any?): Any? {
            var result = value
            val lower = state.lowerBoundVector
            val upper = state.upperBoundVector
            // Clamping is skipped while both bound vectors still equal the defaults, and the input
            // value is then returned as is.
            if (lower != state.defaultLowerBound || upper != state.defaultUpperBound) {
                val converter = state.spec
                val vector = converter.toVector.invoke(value)
                val size = vector.size()
                var clamped = false
                for (index in 0 until size) {
                    if (vector.get(index) < lower.get(index) || vector.get(index) > upper.get(index)) {
                        vector.set(RangeUtil.coerceIn(vector.get(index), lower.get(index), upper.get(index)), index)
                        clamped = true
                    }
                }
                // The value is rebuilt only when some component moved; with lower 0, upper 1 and a
                // component of 1.5, that component becomes 1.0, and otherwise the original object
                // is returned unchanged.
                if (clamped) {
                    result = converter.fromVector.invoke(vector)
                }
            }
            return result
        }

        @JvmStatic
        fun endAnimation(state: AnimatableState) {
            val animationState = state.animationState
            animationState.velocityVector.reset()
            // Long.MIN_VALUE marks that no frame time is recorded; animateTo reads this field as
            // its start time.
            animationState.lastFrameTimeNanos = Long.MIN_VALUE
            state._isRunning.value = false
        }

        @JvmStatic
        suspend fun animateTo(state: AnimatableState, targetValue: Any?, animationSpec: AnimSpec?, block: Function1<*, *>?, mask: Int): Any? {
            // Mask bit 2 selects defaultSpec in place of the passed spec, and bit 8 below drops
            // the end listener.
            val spec = if ((mask and 2) != 0) state.defaultSpec else animationSpec
            // The velocity vector is turned into a value here and back into a vector for
            // TargetAnimation, so it passes through the converter both ways.
            val initialVelocity = state.spec.fromVector.invoke(state.animationState.velocityVector)
            val endListener = if ((mask and 8) != 0) null else block
            val current = state.value
            val typeConverter = state.spec
            val animation = TargetAnimation(spec, typeConverter, current, targetValue, typeConverter.toVector.invoke(initialVelocity))
            val startTime = state.animationState.lastFrameTimeNanos
            val runBlock = AnimateToBlock(state, initialVelocity, animation, startTime, endListener, null)
            return PriorityMutex.mutate(state.mutatorMutex, runBlock)
        }
    }
}
