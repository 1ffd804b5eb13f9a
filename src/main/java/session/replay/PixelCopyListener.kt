/*
 * Handles completion of a PixelCopy into bitmap. A failed copy or a screen change recycles the
 * bitmap and sets success to false; otherwise the maskable widget rectangles of view are painted
 * over it with maskPaint. The waiting thread reads success after the latch is counted down.
 */
package session.replay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.PixelCopy
import android.view.View
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class PixelCopyListener(
    private val recorder: ReplayController,
    private val bitmap: Bitmap,
    private val success: Ref.BooleanRef,
    val view: View,
    private val latch: CountDownLatch,
) : PixelCopy.OnPixelCopyFinishedListener {

    @Suppress("MagicNumber")
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult != PixelCopy.SUCCESS) {
            bitmap.recycle()
            recorder.env.logger.e("Session Replay PixelCopy failed: $copyResult.")
            success.element = false
        } else if (!recorder.screenChanged) {
            val maskableWidgets = ArrayList<Rect>()
            // A false result from collectMaskableWidgets is handled the same way as a screen
            // change.
            if (recorder.collectMaskableWidgets(view, maskableWidgets)) {
                val canvas = Canvas(bitmap)
                for (rect in maskableWidgets) {
                    if (recorder.screenChanged) {
                        bitmap.recycle()
                        recorder.env.logger.e("Session Replay screenshot discarded due to screen changes.")
                        success.element = false
                        continue
                    }
                    // Masks are rounded rectangles with 10-pixel corner radii, drawn directly into
                    // the copied bitmap.
                    canvas.drawRoundRect(RectF(rect), 10f, 10f, recorder.maskPaint)
                }
            } else {
                bitmap.recycle()
                recorder.env.logger.e("Session Replay screenshot discarded due to screen changes.")
                success.element = false
            }
        } else {
            bitmap.recycle()
            recorder.env.logger.e("Session Replay screenshot discarded due to screen changes.")
            success.element = false
        }
        // Reset on every path so the next capture starts fresh, and before the latch releases the
        // waiter.
        recorder.screenChanged = false
        latch.countDown()
    }
}
