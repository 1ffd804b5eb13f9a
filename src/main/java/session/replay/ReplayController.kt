package session.replay

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import androidx.compose.ui.node.RootForTest
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import R.SwitchLambda
import listeners.DrawListenerHandle
import tasks.TouchRecord

fun interface ReplayLogger {
    fun e(message: String)

    fun log(message: String) = e(message)
}

fun interface ReplayClock {
    fun currentTimeMillis(): Long
}

class ReplayOptions(
    @JvmField val maskTextInputs: Boolean = true,
    @JvmField val maskImages: Boolean = true,
    @JvmField val throttleDelayMs: Long = 1000,
)

class ReplayConfig(
    @JvmField val options: ReplayOptions = ReplayOptions(),
    @JvmField val sdkName: String? = null,
    @JvmField val dateProvider: ReplayClock = ReplayClock(System::currentTimeMillis),
    @JvmField val logger: ReplayLogger = ReplayLogger { Log.e("SessionReplay", it) },
) {
    /** Touch times read the clock, snapshot times the date provider: one clock. */
    val clock: ReplayClock get() = dateProvider

    /** The draw listener reads the options as replayConfig. */
    val replayConfig: ReplayOptions get() = options
}

/**
 * Records a session replay of [rootView]'s window: touches and masked snapshots, on one
 * replay thread.
 */
class ReplayController(
    @JvmField val rootView: View,
    @JvmField val config: ReplayConfig = ReplayConfig(),
    @JvmField val executor: Lazy<ScheduledExecutorService> = lazy(ReplayExecutorProvider.DEFAULT),
) {
    /** The replay tasks read the settings as env, the snapshot trigger as config. */
    val env: ReplayConfig get() = config

    @Volatile
    @JvmField
    var isEnabled = false

    /** Set when the screen changes while a snapshot is being taken. */
    @Volatile
    @JvmField
    var screenChanged = false

    @JvmField
    val maskPaint = Paint().apply { color = Color.BLACK }

    @JvmField
    val touches = ConcurrentLinkedQueue<TouchRecord>()

    /** Masked screenshots with the time each was asked for. */
    @JvmField
    val snapshots = ConcurrentLinkedQueue<Pair<Long, Bitmap>>()

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** The draw listener of each decor view that is watched for frames. */
    @JvmField
    val listeners: MutableMap<View, DrawListenerHandle> = HashMap()

    /** Frames drawn and due for a snapshot. */
    @JvmField
    var frames = 0

    fun onDrawCallback() {
        frames++
    }

    /**
     * Starts recording [window]: snapshots are taken from now on, each frame its decor view draws.
     * Another window while recording is a new screen: the snapshot in flight is dropped.
     */
    fun start(window: Window) {
        if (isEnabled && window.decorView !in listeners) screenChanged = true
        isEnabled = true
        SwitchLambda(this, window, 20).invoke(window.decorView)
    }

    val support by lazy(LazyFeatureCheck(this, 0)::invoke)

    val isComposeAvailable by lazy(LazyFeatureCheck(this, 1)::invoke)

    /**
     * Adds the window rectangle of every shown text input and image under [view] that the
     * options mask, Compose ones found on the main thread; false when the screen changed meanwhile.
     */
    fun collectMaskableWidgets(view: View, out: ArrayList<Rect>): Boolean {
        val options = config.options
        if (view is RootForTest && isComposeAvailable == true) {
            val latch = CountDownLatch(1)
            val walk = DispatchRunnable(view, this, latch, out, 0)
            if (Looper.myLooper() == Looper.getMainLooper()) walk.run() else mainHandler.post(walk)
            latch.await(1, TimeUnit.SECONDS)
        } else if ((view is EditText && options.maskTextInputs) || (view is ImageView && options.maskImages)) {
            val rect = Rect()
            if (view.isShown && view.getGlobalVisibleRect(rect)) {
                out.add(rect)
            }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (!collectMaskableWidgets(view.getChildAt(i), out)) {
                    return false
                }
            }
        }
        return !screenChanged
    }

    companion object {
        @JvmStatic
        fun toRect(bounds: androidx.compose.ui.geometry.Rect): Rect =
            Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
    }
}
