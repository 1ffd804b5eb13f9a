package capture

import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.View
import android.view.Window
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import session.replay.PixelCopyListener
import session.replay.ReplayController

/**
 * Copies [view]'s [window] into a bitmap, masked by [PixelCopyListener], and keeps it in the
 * controller's snapshots with the [timestamp] it was asked for. Runs on the replay thread, which
 * waits for the copy that the main thread finishes.
 */
class SnapshotTask(
    private val controller: ReplayController,
    private val view: View,
    private val window: Window,
    @JvmField val timestamp: Long,
) : Runnable {
    override fun run() {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val success = Ref.BooleanRef().apply { element = true }
        val latch = CountDownLatch(1)
        PixelCopy.request(window, bitmap, PixelCopyListener(controller, bitmap, success, view, latch), controller.mainHandler)
        latch.await()
        if (success.element) {
            controller.snapshots.add(timestamp to bitmap)
        }
    }
}
