package shape

import common.Utils

/** A 2-D outline: its vertices, [coordsPerVertex] floats each, in a buffer kept at position 0. */
open class Shape(vararg coords: Float, @JvmField val coordsPerVertex: Int = 2) {
    @JvmField
    val vertexArray = Utils.newFloatBuffer(coords.size).apply {
        put(coords)
        rewind()
    }
}
