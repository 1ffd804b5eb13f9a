/*
 * Holds the mutable state of one animation: its observable value, its velocity as a vector, its
 * frame times and a running flag, while AnimStates offers float constructors and infinite bound
 * vectors. The secondary constructor maps a default-argument mask onto the primary one, and copy
 * carries over the source's frame times and running flag.
 */
package app.adapter

import runtimestate.MutableValue
import runtimestate.RuntimeStates

class AnimState(
    @JvmField val typeConverter: VectorConverter,
    initialValue: Any?,
    initialVelocity: AnimVector?,
    @JvmField var lastFrameTimeNanos: Long,
    @JvmField var finishedTimeNanos: Long,
    @JvmField var isRunning: Boolean
) {
    /** Mask bit 4 leaves the velocity at zero. The frame times start unset and the state stopped. */
    constructor(typeConverter: VectorConverter, initialValue: Any?, initialVelocity: AnimVector?, mask: Int) :
        this(typeConverter, initialValue, if ((mask and 4) != 0) null else initialVelocity, Long.MIN_VALUE, Long.MIN_VALUE, false)

    @JvmField
    val valueState: MutableValue = RuntimeStates.mutableValueOf(initialValue)

    /**
     * The given velocity is copied, so later changes to the caller's vector do not reach this
     * state; a null velocity, as mask bit 4 gives, yields a zero vector of the dimension the
     * converter produces for the initial value.
     */
    @JvmField
    var velocityVector: AnimVector = initialVelocity?.copy() ?: typeConverter.toVector(initialValue).newVector()
}

object AnimStates {
    /**
     * Negative and positive infinity in every dimension, so bounds of this kind leave any finite
     * value inside them.
     */
    @JvmField val defaultLowerBound1D: AnimVector = Vector1D(Float.NEGATIVE_INFINITY)
    @JvmField val defaultLowerBound2D: AnimVector = Vector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    @JvmField val defaultLowerBound3D: AnimVector = Vector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    @JvmField val defaultLowerBound4D: AnimVector = Vector4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
    @JvmField val defaultUpperBound1D: AnimVector = Vector1D(Float.POSITIVE_INFINITY)
    @JvmField val defaultUpperBound2D: AnimVector = Vector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    @JvmField val defaultUpperBound3D: AnimVector = Vector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    @JvmField val defaultUpperBound4D: AnimVector = Vector4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

    /** A float state at [value] moving at [velocity]; [mask] marks the arguments left at their defaults. */
    @JvmStatic
    fun create(value: Float, velocity: Float, mask: Int) =
        AnimState(VectorConverters.floatConverter, value, Vector1D(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false)

    /** A copy at [value]; mask bit 2 keeps the velocity too, in place of [velocity]. */
    @JvmStatic
    fun copy(state: AnimState, value: Float, velocity: Float, mask: Int): AnimState {
        // With bit 2 set the source's velocity passes through, but the constructor copies it, so
        // the two states never share a vector.
        val velocityVector = if ((mask and 2) != 0) state.velocityVector else Vector1D(velocity)
        return AnimState(state.typeConverter, value, velocityVector, state.lastFrameTimeNanos, state.finishedTimeNanos, state.isRunning)
    }
}
