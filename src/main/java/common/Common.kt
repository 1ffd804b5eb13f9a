package common

import foundation.InteractionHandle
import node.DrawContext
import runtime.MutableValue

/** Compose's Animatable under the name the sheet and dial readers use. */
typealias AnimatedValue = app.adapter.AnimatableState

object DrawHelpers {
    /** Ends a clip block: restores the canvas and the size saved before it. */
    fun restore(context: DrawContext, savedSize: Long) {
        context.canvas().restore()
        context.size = savedSize
    }
}

/** Case 10: a disposable effect's result, holding [state] and [handle]. */
class StateDisposable(val state: MutableValue, val handle: InteractionHandle, val caseIndex: Int)
