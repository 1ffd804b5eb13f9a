package layout

import geometry.Extent
import geometry.Point
import geometry.Rect

/** A layout node's place: [offset] in its parent (a root's is in the window) and its [size]. */
open class Coordinates(private val parent: Coordinates?, private val offset: Long, val size: Long) {
    fun parentCoordinates() = parent

    fun positionInRoot(): Long = if (parent == null) 0L else Point.add(parent.positionInRoot(), offset)

    fun positionInWindow(): Long = if (parent == null) offset else Point.add(parent.positionInWindow(), offset)
}

object CoordinatesUtils {
    fun boundsInWindow(coordinates: Coordinates): Rect {
        val position = coordinates.positionInWindow()
        val x = Point.x(position)
        val y = Point.y(position)
        return Rect(x, y, x + Extent.width(coordinates.size), y + Extent.height(coordinates.size))
    }
}
