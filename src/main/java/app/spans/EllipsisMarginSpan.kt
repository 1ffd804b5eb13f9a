package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.text.ellipsisEndOffset
import app.text.ellipsisStartOffset

/**
 * A [LeadingMarginSpan] that shifts the last line of an ellipsized layout horizontally
 * by an offset measured for that line.
 */
class EllipsisMarginSpan : LeadingMarginSpan {

  /**
   * The margin is always zero, so the span takes no width; it acts only by moving the canvas while
   * drawing.
   */
  override fun getLeadingMargin(first: Boolean): Int = 0

  override fun drawLeadingMargin(
    canvas: Canvas?,
    paint: Paint?,
    currentMargin: Int,
    direction: Int,
    top: Int,
    baseline: Int,
    bottom: Int,
    text: CharSequence?,
    start: Int,
    end: Int,
    first: Boolean,
    layout: Layout?,
  ) {
    // Nothing can be measured without a layout and paint, so the line is drawn unshifted.
    if (layout == null || paint == null) return

    val lineNumber = layout.getLineForOffset(start)

    // Only apply to the very last line of the TextView
    if (lineNumber != layout.lineCount - 1) return

    // Only apply if an ellipsis actually fired for this line
    val ellipsisCount = layout.getEllipsisCount(lineNumber)
    if (ellipsisCount <= 0) return

    // The shift is the sum of the two offsets measured for the ellipsized line.
    val startOffset = ellipsisStartOffset(layout, lineNumber, paint)
    val shift = ellipsisEndOffset(layout, lineNumber, paint) + startOffset

    if (shift == 0f) return

    canvas!!.translate(shift, 0f)
  }
}
