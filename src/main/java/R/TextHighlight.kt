package R

import graphics.ShapeOutline
import graphics.ShapePath
import graphics.ShapeSpec
import runtime.MutableValue
import text.LayoutResult
import text.Span
import unit.Direction
import kotlin.math.min

/** A highlighted range of [text]; [layoutState] holds the text's current layout. */
class TextHighlight(val text: String) {
    val layoutState = MutableValue(null)

    companion object {
        /** The part of [span] that is laid out, or null when it starts past the laid-out end. */
        fun visibleSpan(span: Span, layout: LayoutResult): Span? {
            val end = layout.visibleEnd()
            return if (span.start < end) Span(span.start, min(span.end, end)) else null
        }
    }
}

/** Case 2: whether [first], a [TextHighlight], has a layout of its current text. */
class StateLambda(private val first: Any?, caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        val highlight = first as TextHighlight
        return (highlight.layoutState.value as LayoutResult?)?.text == highlight.text
    }
}

class PathShape(val path: ShapePath) : ShapeSpec {
    override fun createOutline_Pq9zytI(size: Long, layoutDirection: Direction, density: Any) = ShapeOutline(path)
}
