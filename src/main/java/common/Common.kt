package common

import node.DrawContext

/** Compose's Animatable under the name the sheet and dial readers use. */
typealias AnimatedValue = app.adapter.AnimatableState

object DrawHelpers {
    /** Ends a clip block: restores the canvas and the size saved before it. */
    fun restore(context: DrawContext, savedSize: Long) {
        context.canvas().restore()
        context.size = savedSize
    }
}

typealias StateDisposable = effects.CaseDisposable
