package bringinto

import geometry.Point
import geometry.Rect
import layout.Coordinates
import scroll.ScrollIntoViewNode
import viewrequest.BoundsProvider

/** Brings children into view inside [scrollNode], which is laid out at [coordinates]. */
class RequesterNode(@JvmField val scrollNode: ScrollIntoViewNode, @JvmField val coordinates: Coordinates) {
    companion object {
        /** The bounds [provider] gives for [child], moved into [node]'s space. */
        @JvmStatic
        fun localBounds(node: RequesterNode, child: Coordinates, provider: BoundsProvider): Rect? =
            provider.bounds()?.translate(Point.subtract(child.positionInRoot(), node.coordinates.positionInRoot()))
    }
}
