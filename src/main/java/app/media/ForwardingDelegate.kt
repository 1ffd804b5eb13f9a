/*
 * Routes callbacks from playback sinks, menus, HTTP calls, SQLite results, LiveData, WebVTT
 * parsing and fling decay to the single object in delegate. Each method casts delegate to the type
 * it needs. The constructors choose that object: a kind alone goes through createDelegate, a
 * Density builds a FlingCalculator under kind 20, and a LongArray builds a LongBuffer under kind
 * 9. The casts are unchecked, so only methods that match the delegate's actual type can run
 * without a cast failure. Only onResponse and onFailure read kind, and 7 selects a ResponseFuture.
 */
package app.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.MenuItem
import android.view.Window
import androidx.lifecycle.Observer
import app.actionbar.ActionBarDelegate
import app.actionbar.ToolbarBar
import app.audio.AudioRenderer
import app.audio.DispatchTask
import app.collection.LongBuffer
import app.collectionchecks.BoundsErrors
import app.common.DecaySpec
import app.common.FlingCalculator
import app.coroutines.PendingContinuation
import app.cue.Cue
import app.cue.CueBuilder
import app.flingmath.FlingConstants
import app.flingmath.Friction
import app.flingmath.SplineCurve
import app.http.HttpCall
import app.http.HttpCallback
import app.http.HttpResponse
import app.http.ResponseFuture
import app.httperrors.HttpStatusException
import app.inject.InstanceProvider
import app.mediautil.ByteReader
import app.mediautil.EglUtils
import app.mediautil.ResultConsumer
import app.menu.MenuModel
import app.menu.MenuModelCallback
import app.menu.MenuPresenterCallback
import app.playback.SinkController
import app.playback.TimeoutTimer
import app.playbackevents.PlaybackListener
import app.playbackevents.PlaybackParams
import app.results.ResultHandler
import app.sqlite.ResultCallback
import app.subtitle.CueParser
import app.subtitle.ParseOptions
import app.subtitle.TimedCues
import app.timing.TimeSources
import app.transportdb.EventDatabase
import app.ui.DrawableAnimations
import app.ui.FingerprintPrompt
import app.unit.Density
import app.webvtt.CueInfoBuilder
import app.webvtt.CueTextParser
import io.sentry.android.core.u_2
import io.sentry.transport.q_2
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Implements several unrelated callbacks in one class: [kind] selects the behaviour where callbacks
 * share a method, and [delegate] holds the object each callback works on.
 */
class ForwardingDelegate(
    val delegate: Any?,
    val kind: Int
) : MediaEventHandler, MenuPresenterCallback, MenuModelCallback, HttpCallback, ResultHandler, PlaybackListener,
    Observer<Any?>, InstanceProvider, CueParser, DecaySpec {
    /**
     * Use kind 19 for WebVTT decoding, because decodeWebvttSample casts the delegate to
     * ByteReader.
     */
    constructor(kind: Int) : this(
        createDelegate(kind), kind
    )

    /**
     * The FlingCalculator uses default friction and the given density, and it backs the four
     * fling-decay methods.
     */
    constructor(density: Density) : this(FlingCalculator(Friction.DEFAULT, density), 20)

    constructor(source: LongArray?) : this(longDelegate(source), 9)

    override fun onDimensionsChanged(first: Int, second: Int) {
        (delegate as SinkController).listener.onDimensionsChanged(first, second)
    }

    /**
     * Builds a new EventDatabase on every call from the Context in the delegate's e field; nothing
     * is cached.
     */
    override fun get(): Any {
        val context = (delegate as q_2).e as Context
        return EventDatabase("com.google.android.datatransport.events", EventDatabase.schemaVersion, context)
    }

    /**
     * reachedZero is set here and never cleared, so one zero position keeps it true. lastPosition
     * is stored before forwarding so that onCommit can report it later.
     */
    override fun onPositionChanged(value: Long) {
        if (value == 0L) {
            (delegate as SinkController).reachedZero = true
        }
        val controller = delegate as SinkController
        controller.lastPosition = value
        controller.listener.onPositionChanged(value)
    }

    /**
     * The duration in milliseconds is exp(deceleration / (DECELERATION_RATE - 1)) × 1000. It is
     * truncated to a Long before being scaled to nanoseconds, so sub-millisecond parts are
     * dropped.
     */
    override fun durationNanos(velocity: Float): Long {
        return (Math.exp((delegate as FlingCalculator).deceleration(velocity) / (FlingConstants.DECELERATION_RATE - 1.0)) * 1000.0).toLong() * 1_000_000L
    }

    override fun velocityThreshold(): Float {
        return 0f
    }

    /**
     * While the overflow menu is showing, this reports the panel as closed. Otherwise onMenuOpened
     * is called only if onPreparePanel for the options panel returns true.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        with(delegate as ToolbarBar) {
            if (decorToolbar.toolbar.isOverflowMenuShowing()) windowCallback.onPanelClosed(108, menu)
            else if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) windowCallback.onMenuOpened(108, menu)
        }
    }

    override fun cueReplacementBehavior(): Int = 2

    /**
     * Returns true even when the window has no callback, in which case nothing is notified.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        (delegate as ActionBarDelegate).window.callback?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Elapsed time is cut to whole milliseconds and divided by the fling duration: 250_000_000 ns
     * over a 500 ms fling gives 0.5. A zero duration uses 1, the full distance. The spline's
     * distance coefficient scales the signed distance, and the result is added to the start value.
     */
    override fun valueAtNanos(value: Float, velocity: Float, nanos: Long): Float {
        val millis = nanos / 1_000_000L
        val info = (delegate as FlingCalculator).flingInfo(velocity)
        val duration = info.duration
        val fraction = if (duration > 0L) millis.toFloat() / duration else 1.0f
        return Math.signum(info.initialVelocity) * info.distance * SplineCurve.position(fraction).distanceCoefficient + value
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun onSuccess(value: Serializable?) {
        (delegate as ResultCallback).success(value)
    }

    /**
     * The distance is exp(rate / (rate - 1) × deceleration) × friction × physicalCoefficient. Its
     * sign follows velocity, so a negative velocity puts the target below value.
     */
    override fun targetValue(value: Float, velocity: Float): Float {
        val calculator = delegate as FlingCalculator
        val deceleration = calculator.deceleration(velocity)
        val rate = FlingConstants.DECELERATION_RATE
        val scale = calculator.friction * calculator.physicalCoefficient
        val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * scale).toFloat()
        return Math.signum(velocity) * distance + value
    }

    override fun onStopRequested() {
        (delegate as SinkController).run {
            // The flag is set first so that refresh already sees stopRequested as true.
            stopRequested = true
            refresh()
        }
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (delegate as ActionBarDelegate).closeActionMenu(menu)
    }

    /**
     * The fraction is found the same way as in valueAtNanos. velocityCoefficient × distance /
     * duration is per millisecond, and × 1000 converts it to per second.
     */
    override fun velocityAtNanos(velocity: Float, nanos: Long): Float {
        val millis = nanos / 1_000_000L
        val info = (delegate as FlingCalculator).flingInfo(velocity)
        val duration = info.duration
        val point = SplineCurve.position(if (duration > 0L) millis.toFloat() / duration else 1.0f)
        return Math.signum(info.initialVelocity) * point.velocityCoefficient * info.distance / duration * 1000.0f
    }

    override fun onChanged(value: Any?) {
        val newState = value as Int
        (delegate as FingerprintPrompt).apply {
            // Any pending removeRunnable is cancelled here and reposted 2000 ms later at the end,
            // so only the latest state change has one scheduled.
            handler.removeCallbacks(removeRunnable)
            if (fingerprintIcon != null) {
                val oldState = activity.iconState
                val applicationContext = context
                val drawable: Drawable? = when {
                    // With no context the icon stays as it is, but the text color and the delayed
                    // runnable below still apply.
                    applicationContext == null -> {
                        u_2.l("FingerprintFragment", "Unable to get asset. Context is null.")
                        null
                    }

                    // The icon depends on the old and the new state; unlisted pairs
                    // give null and leave icon and iconState unchanged.
                    oldState == 0 && newState == 1 -> applicationContext.getDrawable(2131230959)
                    oldState == 1 && newState == 2 -> applicationContext.getDrawable(2131230958)
                    oldState == 2 && newState == 1 || oldState == 1 && newState == 3 -> applicationContext.getDrawable(2131230959)
                    else -> null
                }
                if (drawable != null) {
                    fingerprintIcon!!.setImageDrawable(drawable)
                    // Only the 1→2 and 2→1 transitions animate; 0→1 and 1→3 set a static drawable.
                    if (oldState != 0 || newState != 1) {
                        if (oldState == 1 && newState == 2 || oldState == 2 && newState == 1) DrawableAnimations.start(drawable)
                    }
                    activity.iconState = newState
                }
            }
            // State 2 uses errorColor and every other state uses defaultTextColor; a null textView
            // is skipped.
            val textColor = if (newState == 2) errorColor else defaultTextColor
            textView?.apply { setTextColor(textColor) }
            handler.postDelayed(removeRunnable, 2000L)
        }
    }

    override fun decodeWebvttSample(
        bytes: ByteArray,
        offset: Int,
        length: Int,
        options: ParseOptions,
        output: ResultConsumer
    ) {
        val reader: ByteReader = delegate as ByteReader
        // Setting the limit to length + offset and then seeking to offset keeps every read inside
        // offset until offset + length.
        reader.reset(bytes, length + offset)
        reader.setPosition(offset)
        val cues: MutableList<Cue> = ArrayList()
        while (reader.bytesLeft() > 0) {
            EglUtils.startBox(
                reader.bytesLeft() >= 8,
                "Incomplete Mp4Webvtt Top Level box header found."
            )
            val boxSize: Int = reader.readInt()
            // The bound is boxSize - 4 because the 4 size bytes are already consumed.
            EglUtils.startBox(
                boxSize >= 8 && boxSize - 4 <= reader.bytesLeft(),
                "Invalid Mp4Webvtt Top Level box size found."
            )
            // Only boxes of this type are parsed into cues; any other box has its boxSize - 8 body
            // skipped.
            if (reader.readInt() == 1987343459) {
                // Example: a parent of size 40 leaves 32. A 20-byte child has a 12-byte payload
                // and leaves 32 - 8 - 12 = 12, so the next child must fit in 12.
                var parentBytesLeft: Int = boxSize - 8
                var text: CharSequence? = null
                var cueBuilder: CueBuilder? = null
                // Counting the parent's bytes left keeps a child from reading past its parent.
                while (parentBytesLeft > 0) {
                    EglUtils.startBox(
                        parentBytesLeft >= 8,
                        "Incomplete vtt cue box header found."
                    )
                    val childSize: Int = reader.readInt()
                    val boxType: Int = reader.readInt()
                    val bytesAfterHeader: Int = parentBytesLeft - 8
                    val remainingBytesInBox: Int = childSize - 8
                    EglUtils.startBox(
                        childSize >= 8 && remainingBytesInBox <= bytesAfterHeader &&
                            remainingBytesInBox <= reader.bytesLeft(),
                        "Invalid vtt cue box size found."
                    )
                    // Every child payload is decoded as UTF-8 and then skipped, including
                    // unhandled child types. A later child of the same type replaces an earlier
                    // one.
                    val payloadText =
                        String(reader.data, reader.position, remainingBytesInBox, StandardCharsets.UTF_8)
                    reader.skipBytes(remainingBytesInBox)
                    parentBytesLeft = bytesAfterHeader - remainingBytesInBox
                    if (boxType == 1937011815) {
                        val info = CueInfoBuilder()
                        CueTextParser.parseSettings(payloadText, info)
                        cueBuilder = info.toCueBuilder()
                    } else if (boxType == 1885436268) {
                        // Java-style trim: strips every character up to and including the space
                        text = CueTextParser.parseText(null, payloadText.trim { it <= ' ' }, emptyList())
                    }
                }
                // A cue box without a text child gives empty text, and one without a settings
                // child gets a default CueInfoBuilder.
                if (text == null) {
                    text = ""
                }
                cues.add(if (cueBuilder != null) {
                    cueBuilder.text = text
                    cueBuilder.build()
                } else {
                    val info = CueInfoBuilder()
                    info.text = text
                    info.toCueBuilder().build()
                })
                continue
            } else {
                reader.skipBytes(boxSize - 8)
            }
        }
        // All cues in the sample go out in one TimedCues, which is empty when no cue box was
        // found.
        output.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, cues))
    }

    override fun onParametersChanged(params: PlaybackParams?) {
        val controller = delegate as SinkController
        // A null params is replaced by PlaybackParams.orDefault(null); a non-null one passes
        // through unchanged.
        val resolved = if (params == null) PlaybackParams.orDefault(params) else params
        controller.listener.onParametersChanged(resolved)
    }

    override fun onCommit() {
        val controller = delegate as SinkController
        controller.listener.onPositionCommitted(controller.lastPosition)
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        // Kind 7 completes the future with the response whatever its status. Other kinds resume a
        // PendingContinuation with the body only on success, and otherwise with an
        // HttpStatusException that carries the response.
        when (kind) {
            7 -> (delegate as ResponseFuture).complete(response)
            else -> {
                if (response.raw.isSuccessful()) {
                    (delegate as PendingContinuation).resumeWith(Result.success(response.body))
                } else {
                    (delegate as PendingContinuation).resumeWith(Result.failure(HttpStatusException(response)))
                }
            }
        }
    }

    override fun onFailure(call: HttpCall, t: Throwable) {
        when (kind) {
            7 -> (delegate as ResponseFuture).completeExceptionally(t)
            else -> {
                (delegate as PendingContinuation).resumeWith(Result.failure(t))
            }
        }
    }

    /**
     * The warning is always logged. The DispatchTask is posted only when the dispatcher has a
     * handler.
     */
    fun onAudioSinkError(audioSinkError: Exception) {
        EglUtils.warn("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val dispatcher = (delegate as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(DispatchTask(dispatcher, audioSinkError, 8))
        }
    }

    /**
     * Opens nothing: it only reports sqlite_error to the delegate, passing attribute and dbpath.
     */
    override fun openDatabase(dbpath: String?, attribute: HashMap<*, *>?) {
        (delegate as ResultCallback).error(
            attribute, "sqlite_error", dbpath
        )
    }

}

/**
 * Kinds 22, 19 and 14 get a SparseArray, a ByteReader and an async main-looper Handler; every
 * other kind gets a TimeoutTimer counted in minutes.
 */
private fun createDelegate(kind: Int): Any =
    when (kind) {
        22 -> SparseArray<Any>()
        19 -> ByteReader()
        14 -> Handler.createAsync(Looper.getMainLooper())
        else -> TimeoutTimer(
            TimeSources.DEFAULT,
            TimeUnit.MINUTES
        )
    }

private fun longDelegate(source: LongArray?): LongBuffer {
    if (source == null) return LongBuffer(16)
    // Copying source means later writes to the caller's array do not reach the buffer.
    val values = source.copyOf()
    val buffer = LongBuffer(values.size)
    val size = buffer.size
    if (size < 0) {
        BoundsErrors.throwOutOfBounds("")
        throw NullPointerException()
    }
    val a = buffer.content
    if (size > buffer.size) {
        BoundsErrors.throwOutOfBounds("")
        throw NullPointerException()
    }
    if (values.size != 0) {
        val requiredSize = buffer.size + values.size
        if (a.size < requiredSize) {
            // Growth takes the larger of the needed size and 1.5× the current length: a length of
            // 4 that needs 5 grows to max(5, 6) = 6.
            buffer.content =
                buffer.content.copyOf(
                    max(
                        requiredSize, buffer.content.size * 3 / 2
                    )
                )
        }
        val tempBuffer = buffer.content
        if (size != buffer.size) {
            buffer.content.copyInto(tempBuffer, size + values.size, size, buffer.size)
        }
        // The values go in at index size, which is the buffer's end, and size then grows by their
        // count.
        values.copyInto(tempBuffer, size, 0, values.size)
        buffer.size += values.size
    }
    return buffer
}
