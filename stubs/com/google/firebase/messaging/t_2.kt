// Stand-in for an obfuscated Firebase Messaging class (not on Maven Central) that the app uses as its paging hint state
// and as the vector animation that runs each dimension on its own float animation.
package com.google.firebase.messaging

import anim.AnimVector
import anim.FloatSpec
import anim.SpecProvider
import paging.AccessHint
import paging.HintState
import support.HintAction

open class t_2 {
    /** The latest hint that came from an item access. */
    @JvmField
    var accessHint: AccessHint? = null

    /** The prepend and append hint states and the lock that guards them. */
    @JvmField
    var d: Any? = null

    @JvmField
    var e: Any? = null

    @JvmField
    var u: Any? = null

    /** The float animation of each dimension when this animates vectors. */
    private var animations: SpecProvider? = null

    constructor()

    constructor(animations: SpecProvider) {
        this.animations = animations
    }

    /** Takes a viewport hint: an access hint is kept, the action applied to both ends' hint states, then handed back. */
    open fun j(accessHint: AccessHint?, action: HintAction): Any? {
        synchronized(this) {
            if (accessHint != null) this.accessHint = accessHint
            val prepend = d as HintState?
            val append = e as HintState?
            if (prepend != null && append != null) action(prepend, append)
        }
        return action
    }

    /** The value of each dimension at the play time. */
    fun k(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector =
        perDimension(initialValue) { i, spec ->
            spec.getValueFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
        }

    /** The velocity of each dimension at the play time. */
    fun p(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector =
        perDimension(initialValue) { i, spec ->
            spec.getVelocityFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
        }

    /** The velocity each dimension has when it comes to rest. */
    fun m(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector =
        perDimension(initialValue) { i, spec ->
            val end = spec.getDurationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
            spec.getVelocityFromNanos(end, initialValue.get(i), targetValue.get(i), initialVelocity.get(i))
        }

    /** The duration of the slowest dimension. */
    fun b(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long =
        (0 until initialValue.size()).maxOfOrNull {
            animations!!.get(it).getDurationNanos(initialValue.get(it), targetValue.get(it), initialVelocity.get(it))
        } ?: 0L

    private inline fun perDimension(shape: AnimVector, value: (Int, FloatSpec) -> Float): AnimVector {
        val result = shape.newVector()
        for (i in 0 until result.size()) {
            result.set(value(i, animations!!.get(i)), i)
        }
        return result
    }
}
