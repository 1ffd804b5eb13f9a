/*
 * Robolectric tests of the replay controller's pixel-copy listener, touch interceptor and the
 * helpers it builds. Each test class builds a fresh controller over a window holding one 10×10
 * image, and the controller's logger appends to the shared logs list. A copy result of 0 keeps and
 * masks the bitmap; result 1 or a screen change recycles it, clears the ok flag and logs why.
 */
package session.replay

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import motion.MotionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas
import tasks.TouchRecord

val logs = mutableListOf<String>()

/**
 * The clock always reads 42, the timestamp expected on recorded touches; logs are cleared after
 * set-up so each test sees only its own lines.
 */
fun controller(): ReplayController {
    val activity = Robolectric.setupActivity(Activity::class.java)
    activity.setContentView(FrameLayout(activity).apply { addView(ImageView(activity), 10, 10) })
    shadowOf(activity.mainLooper).idle()
    logs.clear()
    return ReplayController(activity.window.decorView, ReplayConfig(dateProvider = { 42 }, logger = { logs += it }))
}

/** Keeps the round rectangles drawn on any canvas: the masks. */
@Implements(Canvas::class)
class MaskCanvas : ShadowLegacyCanvas() {
    @Implementation
    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { masks += rect }

    companion object { val masks = ArrayList<RectF>() }
}

@RunWith(RobolectricTestRunner::class)
class PixelCopyListenerTest {
    private val rc = controller()
    private var bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)
    private val ok = Ref.BooleanRef().apply { element = true }
    private val latch = CountDownLatch(1)

    /**
     * Reads bitmap when called, so reassigning the field gives each call a fresh one.
     */
    private fun finish(result: Int) = PixelCopyListener(rc, bitmap, ok, rc.rootView, latch).onPixelCopyFinished(result)

    @Test
    @Config(shadows = [MaskCanvas::class])
    fun keepsTheCopyAndMasksTheImage() {
        finish(0)
        assertTrue(ok.element && !bitmap.isRecycled && latch.count == 0L && logs.isEmpty())
        val rects = ArrayList<Rect>()
        assertTrue(rc.collectMaskableWidgets(rc.rootView, rects))
        assertEquals(listOf(10, 10), rects.flatMap { listOf(it.width(), it.height()) })
        // The masks drawn are exactly the image's 10×10 bounds, as round rects.
        assertEquals(rects.map(::RectF), MaskCanvas.masks)
    }

    @Test
    fun failedCopyOrANewScreenDropsTheBitmap() {
        val windows = List(2) { Robolectric.setupActivity(Activity::class.java).window }
        for (changed in listOf(false, true)) {
            // Starting on the two windows sets screenChanged, so the successful result 0 in this
            // pass is still discarded.
            if (changed) windows.forEach(rc::start)
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            ok.element = true
            finish(if (changed) 0 else 1)
            // The latch, released by the first pass, stays at zero; screenChanged is reset after
            // the discard.
            assertTrue(bitmap.isRecycled && !ok.element && !rc.screenChanged && latch.count == 0L)
        }
        assertEquals(listOf("Session Replay PixelCopy failed: 1.", "Session Replay screenshot discarded due to screen changes."), logs)
    }
}

@RunWith(RobolectricTestRunner::class)
class TouchInterceptorTest {
    private val rc = controller()
    private val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 2f, 0)

    @Test
    fun dispatchesAndRecordsACopy() {
        assertEquals(MotionResult.CONSUMED, TouchInterceptor(rc).intercept(event) { MotionResult.CONSUMED })
        // Recording runs on the replay executor; waiting on an empty task submitted after it works
        // because that executor runs tasks in order on one thread.
        rc.executor.value.submit {}.get()
        assertEquals(listOf(TouchRecord(42, MotionEvent.ACTION_DOWN, 1f, 2f)), rc.touches.toList())
    }

    @Test
    fun dispatchFailureIsLoggedAndRethrown() {
        val failure = IllegalStateException("x")
        // The same instance is rethrown after it is logged, and no touch is recorded.
        val thrown = runCatching { TouchInterceptor(rc).intercept(event) { throw failure } }.exceptionOrNull()
        assertEquals(failure, thrown)
        assertEquals(listOf("TouchEventInterceptor $event failed: $failure."), logs)
        assertTrue(rc.touches.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class LazyFeatureCheckTest {
    private val rc = controller()

    @Test
    fun buildsSupportAndProbesCompose() {
        // The support object wraps the controller's root view, and Compose counts as available
        // here.
        assertEquals(rc.rootView, (rc.support as support.ReplaySupport).rootView)
        assertEquals(true, rc.isComposeAvailable)
        assertTrue(logs.isEmpty())
    }
}
