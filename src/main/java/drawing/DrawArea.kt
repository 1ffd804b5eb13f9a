package drawing

interface ContentScope

/** A draw scope; the renderer is not here, so each draw call is recorded in [ops]. */
open class DrawArea {
    val ops = ArrayList<List<Any?>>()

    /** Draw calls with default arguments: each set [mask] bit takes that argument's default. */
    companion object {
        /** Bit 64 takes the SrcOver blend mode (3). */
        fun drawCircle(area: DrawArea, color: Long, radius: Float, center: Long, blend: Int, mask: Int) {
            area.ops.add(listOf("circle", color, radius, center, if (mask and 64 != 0) 3 else blend))
        }

        /** Bit 16 takes the butt cap (0), bit 256 the SrcOver blend mode (3). */
        fun drawLine(area: DrawArea, color: Long, start: Long, end: Long, width: Float, cap: Int, blend: Int, mask: Int) {
            area.ops.add(listOf("line", color, start, end, width, if (mask and 16 != 0) 0 else cap, if (mask and 256 != 0) 3 else blend))
        }
    }
}
