package graphics

import app.unit.Density
import drawing.DrawArea
import geometry.Point
import geometry.Rect
import offsets.Offsets
import unit.Direction

object Colors {
    /** Black: ARGB in the high 32 bits. */
    const val base = 0xFF000000L shl 32
}

object GraphicsUtils {
    /** Packs the pivot as fractions of the width and height. */
    fun transformOrigin(pivotX: Float, pivotY: Float) = Offsets.of(pivotX, pivotY)

    fun drawOutline(area: DrawArea, outline: ShapeOutline, color: Long) {
        area.ops.add(listOf("outline", outline, color))
    }
}

/** The scope of a graphics-layer block; the renderer is not here, so it records what the block sets. */
class LayerScope(val size: Long, density: Float) {
    private val scale = Density(density)
    val props = HashMap<String, Any>()

    fun toPx(dp: Float) = scale.toPx(dp)

    fun setShape(shape: ShapeSpec) {
        props["shape"] = shape
    }

    fun setClip(clip: Boolean) {
        props["clip"] = clip
    }

    fun setScaleX(scale: Float) {
        props["scaleX"] = scale
    }

    fun setScaleY(scale: Float) {
        props["scaleY"] = scale
    }

    fun setTransformOrigin(origin: Long) {
        props["transformOrigin"] = origin
    }
}

class ShapeOutline(val path: ShapePath)

/** A path made of rectangles, moved by [offset]. */
class ShapePath(val rects: List<Rect>) {
    var offset = 0L

    fun translate(by: Long) {
        offset = Point.add(offset, by)
    }
}

interface ShapeSpec {
    fun createOutline_Pq9zytI(size: Long, layoutDirection: Direction, density: Any): ShapeOutline
}
