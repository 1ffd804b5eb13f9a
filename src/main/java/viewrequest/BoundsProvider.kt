package viewrequest

import geometry.Rect

/** Supplies the part of a child to bring into view, in the child's space; null for none. */
class BoundsProvider(private val supply: () -> Rect?) {
    fun bounds(): Rect? = supply()
}
