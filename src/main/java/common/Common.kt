package common

import foundation.InteractionHandle
import node.DrawContext
import runtime.MutableValue

/** The current value of an animation. */
class AnimatedValue(var value: Float) {
    fun current(): Any? = value
}

object DrawHelpers {
    /** Ends a clip block: restores the canvas and the size saved before it. */
    fun restore(context: DrawContext, savedSize: Long) {
        context.canvas().restore()
        context.size = savedSize
    }
}

/** Case 10: a disposable effect's result, holding [state] and [handle]. */
class StateDisposable(val state: MutableValue, val handle: InteractionHandle, val caseIndex: Int)
