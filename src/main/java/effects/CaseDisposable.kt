package effects

import app.ui.InteractionSource
import app.ui.PressCancel
import material.ViewCallback
import runtime.MutableValue

/** A disposable effect's result: case 5 holds a [ViewCallback] as [value], case 10 a press state [value] and its interaction [handle]. */
class CaseDisposable(val value: Any, val handle: Any?, val caseIndex: Int) {
    constructor(value: Any, caseIndex: Int) : this(value, null, caseIndex)

    /** Ends the effect: case 5 disposes its callback, case 10 cancels a pending press and clears the state. */
    fun dispose() {
        when (caseIndex) {
            5 -> (value as ViewCallback).dispose()
            10 -> {
                val state = value as MutableValue
                val press = state.value ?: return
                (handle as InteractionSource).tryEmit(PressCancel(press))
                state.value = null
            }
        }
    }
}
