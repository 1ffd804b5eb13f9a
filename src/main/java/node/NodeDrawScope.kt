package node

import app.unit.Density
import drawing.ContentScope
import drawing.DrawArea
import transform.TransformOps
import unit.Direction

/** A layout node's content draw scope, recording like [DrawArea]. */
class NodeDrawScope(density: Float, val layoutDirection: Direction, size: Long) : DrawArea(), ContentScope {
    private val scale = Density(density)
    val canvasScope = CanvasScope(DrawContext(this, size))

    fun toPx(dp: Float) = scale.toPx(dp)

    fun drawContent() {
        ops.add(listOf("content"))
    }
}

class CanvasScope(val context: DrawContext) {
    fun drawSize() = context.size
}

/** The canvas of a draw, its size and its clip; canvas calls are recorded in the area's ops. */
class DrawContext(private val area: DrawArea, var size: Long) : TransformOps {
    val transform: Any = this

    fun currentSize() = size

    fun canvas() = this

    fun save() {
        area.ops.add(listOf("save"))
    }

    fun restore() {
        area.ops.add(listOf("restore"))
    }

    /** [op] 0 keeps what lies outside the rectangle, 1 what lies inside. */
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Int) {
        area.ops.add(listOf("clip", left, top, right, bottom, op))
    }
}
