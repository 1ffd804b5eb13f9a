package flow

import paging.ViewportHint

/** The viewport hints of one end of a paged list: [value] is the latest. */
class HintStream {
    @JvmField
    @Volatile
    var value: ViewportHint? = null
}
