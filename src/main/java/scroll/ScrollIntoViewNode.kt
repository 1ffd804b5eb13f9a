package scroll

import collection.ObjectVector
import geometry.Point
import geometry.Rect
import kotlin.coroutines.Continuation
import kotlin.math.abs
import offsets.Offsets

/** A child waiting to be in view: where it is now, and who to resume once it shows. */
class VisibilityRequest(@JvmField val currentBounds: () -> Rect?, @JvmField val continuation: Continuation<Unit>)

/** Pending requests, oldest first. */
class RequestQueue {
    @JvmField
    val items = ObjectVector(arrayOfNulls<Any?>(16))
}

class ScrollAmount {
    @JvmField
    var value = 0f
}

/** How far to scroll so a span at [offset] of [size] shows in a viewport of [container]. */
open class ScrollSpec {
    open fun distance(offset: Float, size: Float, container: Float): Float {
        val trailing = offset + size
        return when {
            offset >= 0 && trailing <= container -> 0f
            offset < 0 && trailing > container -> 0f
            abs(offset) < abs(trailing - container) -> offset
            else -> trailing - container
        }
    }
}

/**
 * Keeps children in view along one axis of a viewport of [viewportSize] (width high, height low
 * 32 bits): resumes the requests that show and works out the scroll for the others.
 */
class ScrollIntoViewNode(
    @JvmField var viewportSize: Long = 0L,
    @JvmField val vertical: Boolean = true,
    @JvmField val spec: ScrollSpec = ScrollSpec(),
) {
    @JvmField val requestQueue = RequestQueue()
    @JvmField var trackingFocusedChild = false

    /** The focused child's bounds in this node's space, while it has one. */
    @JvmField var focusedBounds: Rect? = null

    fun focusedChildBounds(): Rect? = focusedBounds

    /** The scroll, packed like an offset, that brings [bounds] into a viewport of [size]. */
    fun relocationOffset(bounds: Rect, size: Long): Long {
        val distance = distance(this, spec, bounds, size)
        return if (vertical) Offsets.of(0f, distance) else Offsets.of(distance, 0f)
    }

    /** Whether [bounds] show as fully as a viewport of [size] allows. */
    fun isFullyVisible(bounds: Rect, size: Long): Boolean {
        val offset = relocationOffset(bounds, size)
        return abs(Point.x(offset)) <= 0.5f && abs(Point.y(offset)) <= 0.5f
    }

    companion object {
        private fun distance(node: ScrollIntoViewNode, spec: ScrollSpec, bounds: Rect, size: Long) =
            if (node.vertical) {
                spec.distance(bounds.top, bounds.bottom - bounds.top, size.toInt().toFloat())
            } else {
                spec.distance(bounds.left, bounds.right - bounds.left, (size shr 32).toInt().toFloat())
            }

        /** The scroll toward the tracked focused child, else toward the newest request. */
        @JvmStatic
        fun computeScrollDelta(node: ScrollIntoViewNode, spec: ScrollSpec): Float {
            val items = node.requestQueue.items
            val bounds = (if (node.trackingFocusedChild) node.focusedChildBounds() else null)
                ?: (if (items.size > 0) (items.content[items.size - 1] as VisibilityRequest).currentBounds() else null)
                ?: return 0f
            return distance(node, spec, bounds, node.viewportSize)
        }
    }
}
