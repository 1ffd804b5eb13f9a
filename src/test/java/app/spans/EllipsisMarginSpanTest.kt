/*
 * Checks that the leading-margin span shifts only an ellipsized, centered last line. A Canvas
 * subclass records each translate dx into shifts. layout() builds a two-line StaticLayout whose
 * second line reports cut ellipsized characters from offset 4, and draw() runs the span as the
 * first line of a paragraph starting at start.
 */
package app.spans

import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.text.ellipsisEndOffset
import app.text.ellipsisStartOffset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EllipsisMarginSpanTest {
    val shifts = mutableListOf<Float>()
    val canvas = object : Canvas() {
        override fun translate(dx: Float, dy: Float) {
            shifts += dx
        }
    }
    val paint = TextPaint()

    fun layout(cut: Int, align: Layout.Alignment = Layout.Alignment.ALIGN_CENTER) =
        object : StaticLayout("a\nword word", paint, 100, align, 1f, 0f, false) {
            override fun getEllipsisStart(line: Int) = 4
            override fun getEllipsisCount(line: Int) = if (line == 1) cut else 0
        }

    fun draw(layout: Layout, start: Int) =
        EllipsisMarginSpan().drawLeadingMargin(canvas, paint, 0, 1, 0, 0, 0, layout.text, start, 0, true, layout)

    @Test
    fun shiftsTheEllipsizedLastLineBySumOfOffsets() {
        val layout = layout(5)
        draw(layout, 2)
        val shift = ellipsisStartOffset(layout, 1, paint) + ellipsisEndOffset(layout, 1, paint)
        assertEquals(listOf(shift), shifts)
    }

    @Test
    fun otherLinesAndUncutLinesStayPut() {
        draw(layout(5), 0)
        draw(layout(0), 2)
        // A left-aligned layout gets no shift even when its last line is cut.
        draw(layout(5, Layout.Alignment.ALIGN_NORMAL), 2)
        assertEquals(emptyList<Float>(), shifts)
    }
}
