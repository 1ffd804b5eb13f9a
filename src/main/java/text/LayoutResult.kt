package text

import geometry.Rect
import graphics.ShapePath

/** Laid-out text: one box per laid-out character; boxes with the same top are on one line. */
class LayoutResult(val text: String, private val boxes: List<Rect>) {
    val paragraphs = Paragraphs(boxes)

    fun boundingBox(offset: Int) = boxes[offset]

    fun pathForRange(start: Int, end: Int) = ShapePath(boxes.subList(start, end))

    /** The end of the laid-out characters; the text past it is cut off. */
    fun visibleEnd() = boxes.size
}

class Paragraphs(private val boxes: List<Rect>) {
    fun lineForOffset(offset: Int) = boxes.map { it.top }.distinct().indexOf(boxes[offset].top)
}

/** The text range [start, end). */
class Span(val start: Int, val end: Int)

class AnnotatedText(val text: String)
