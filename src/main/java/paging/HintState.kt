package paging

import flow.HintStream

/** Which end of the list a load is for. */
enum class LoadKind { REFRESH, PREPEND, APPEND }

/** The hints for one end of the list. */
class HintState {
    @JvmField
    val hints = HintStream()
}
