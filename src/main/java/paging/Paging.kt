package paging

/** Where the UI has scrolled to, as a hint of what to load. */
open class ViewportHint

/** A hint that comes from an item being read. */
class AccessHint : ViewportHint()

interface HintReceiver {
    fun submitViewportHint(viewportHint: ViewportHint)

    fun onItemChanged(position: Int)
}

/** A page fetcher's snapshot. */
class PagingSnapshot(@JvmField val hintHandler: HintHandler)

/** Passes viewport hints to its [state]. */
class HintHandler(@JvmField val state: Any?)
