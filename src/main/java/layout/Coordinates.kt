package layout

import geometry.Rect

/** A layout node's place: [offset] in its parent (a root's is in the window) and its [size]. */
open class Coordinates(private val parent: Coordinates?, private val offset: Long, val size: Long) {
    fun positionInRoot(): Long = if (parent == null) 0L else {
        val base = parent.positionInRoot()
        Rect.offset(Rect.x(base) + Rect.x(offset), Rect.y(base) + Rect.y(offset))
    }
}
