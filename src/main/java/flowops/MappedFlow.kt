package flowops

import android.util.Size
import android.util.SizeF
import kotlin.math.ceil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * [source], a flow of draw sizes, mapped by [kind]. Kind 0, the only one, turns each SizeF with a
 * positive width and height into a whole-pixel Size and skips the rest.
 */
class MappedFlow(source: Any?, @JvmField val kind: Int) : Flow<Any?> by (source as Flow<*>).mapNotNull({ size ->
    (size as? SizeF)?.takeIf { it.width > 0 && it.height > 0 }?.let { Size(ceil(it.width).toInt(), ceil(it.height).toInt()) }
})
