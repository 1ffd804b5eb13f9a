package support

import paging.HintState
import paging.ViewportHint

/** Applies [hint] to the prepend and append hint states (kind 4: both ends see every hint). */
class HintAction(@JvmField val hint: ViewportHint, @JvmField val kind: Int) : (HintState, HintState) -> Unit {
    override fun invoke(prepend: HintState, append: HintState) {
        prepend.hints.value = hint
        append.hints.value = hint
    }
}
