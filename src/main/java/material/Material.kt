package material

import android.view.View
import android.view.ViewTreeObserver
import common.AnimatedValue
import graphics.LayerScope
import geometry.Extent
import offsets.Offsets
import java.util.Locale
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Case 1: a click action; it runs [action] and reports the click handled. */
class ActionLambda(private val action: Function0<*>, caseIndex: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        action()
        return true
    }
}

/** The calendar a date picker shows. */
class CalendarSource

/** A date picker's state: the selected range, the years offered and the display mode. */
class DateSelection(
    val selectedStartMillis: Long?, val selectedEndMillis: Long?, val yearRange: IntRange, val displayMode: Int,
    val calendar: CalendarSource, locale: Locale,
)

class ColorSource(var value: Long) {
    fun color() = value
}

object OutlineTokens {
    const val labelPadding = 4f
}

object Strings {
    fun builderOf(text: String) = StringBuilder(text)
}

/** Runs [callback] on each global layout of [view], listening to its tree while the view is attached. */
class ViewCallback(val view: View, val callback: Function0<*>) : View.OnAttachStateChangeListener,
    ViewTreeObserver.OnGlobalLayoutListener {
    private var listening = false

    init {
        view.addOnAttachStateChangeListener(this)
        register()
    }

    override fun onViewAttachedToWindow(v: View) = register()

    override fun onViewDetachedFromWindow(v: View) = unregister()

    override fun onGlobalLayout() {
        callback()
    }

    private fun register() {
        if (listening || !view.isAttachedToWindow) return
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        listening = true
    }

    private fun unregister() {
        if (!listening) return
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        listening = false
    }

    fun dispose() {
        unregister()
        view.removeOnAttachStateChangeListener(this)
    }
}

/** An analog time picker's state; [angle] is the hand's angle in radians. */
class DialState(val angle: AnimatedValue)

class DialColors(val selectorColor: Long, val selectedContentColor: Long)

object ClockDial {
    /** The selector's centre in dp: on the 101dp circle of the 256dp dial, at the dial's angle. */
    fun selectorPosition(dial: DialState): Long {
        val angle = (dial.angle.current() as Number).toFloat()
        return Offsets.of(128f + 101f * cos(angle), 128f + 101f * sin(angle))
    }
}

/** The bottom sheet's state under the name the sheet's drawing uses. */
typealias SheetState = sheet.BottomSheetController

/** Predictive back shrinks a sheet by up to 48dp across and 24dp down as the progress goes to 1. */
object SheetTransforms {
    fun horizontalScale(scope: LayerScope, progress: Float) = scale(Extent.width(scope.size), scope.toPx(48f), progress)

    fun verticalScale(scope: LayerScope, progress: Float) = scale(Extent.height(scope.size), scope.toPx(24f), progress)

    private fun scale(length: Float, max: Float, progress: Float) =
        if (length.isNaN() || length == 0f) 1f else 1f - min(max, length) * progress / length
}
