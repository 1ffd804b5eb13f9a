/*
 * Defines viewport hint types, a receiver for hints and item changes, and their holders.
 */
package paging

open class ViewportHint

class AccessHint : ViewportHint()

interface HintReceiver {
    fun submitViewportHint(viewportHint: ViewportHint)

    fun onItemChanged(position: Int)
}

class PagingSnapshot(@JvmField val hintHandler: HintHandler)

class HintHandler(@JvmField val state: Any?)
