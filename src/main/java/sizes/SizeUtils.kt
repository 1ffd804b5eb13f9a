/*
 * Halves a packed size's width and height to give its centre offset.
 */
package sizes

import geometry.Extent
import offsets.Offsets

object SizeUtils {
    fun center(size: Long) = Offsets.of(Extent.width(size) / 2f, Extent.height(size) / 2f)
}
