package app.text

import android.graphics.Paint
import android.text.Layout
import app.config.TextDefaults

/** Width [paint] gives the ellipsized [line] as drawn: the characters kept and one ellipsis. */
private fun drawnWidth(layout: Layout, line: Int, paint: Paint): Float {
    val text = layout.text
    val start = layout.getLineStart(line)
    val end = layout.getLineEnd(line)
    val cut = start + layout.getEllipsisStart(line)
    val resume = minOf(cut + layout.getEllipsisCount(line), end)
    return paint.measureText(text, start, cut) + paint.measureText(TextDefaults.current) +
        paint.measureText(text, resume, end)
}

/** Moves the ellipsized [line] from where the layout placed it back to the left edge. */
fun ellipsisStartOffset(layout: Layout, line: Int, paint: Paint): Float = -layout.getLineLeft(line)

/** Room left of the ellipsized [line] under its alignment, given the width [paint] draws it with. */
fun ellipsisEndOffset(layout: Layout, line: Int, paint: Paint): Float {
    val free = layout.width - drawnWidth(layout, line, paint)
    val alignment = layout.getParagraphAlignment(line)
    val rtl = layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT
    return when {
        alignment == Layout.Alignment.ALIGN_CENTER -> free / 2
        (alignment == Layout.Alignment.ALIGN_OPPOSITE) != rtl -> free
        else -> 0f
    }
}
