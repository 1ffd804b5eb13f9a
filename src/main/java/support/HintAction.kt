package support

import paging.ViewportHint

/** Applies [hint] to the hint state; [kind] picks how. */
class HintAction(@JvmField val hint: ViewportHint, @JvmField val kind: Int)
