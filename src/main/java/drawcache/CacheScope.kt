package drawcache

import modifier.DrawBlock
import unit.Direction

/** A cached draw's scope: it is built again only when [params] change; each draw runs the block [onDraw] returns. */
class CacheScope(val params: CacheParams) {
    fun onDraw(block: DrawBlock): Any = block
}

class CacheParams(private val size: Long, val layoutDirection: Direction) {
    fun areaSize() = size
}
