/*
 * Robolectric tests for SwitchLambda, whose third constructor argument picks a case. Each test
 * builds that case's inputs, invokes it once with one argument and checks the effects on the fakes
 * it was given. The helpers build and invoke a SwitchLambda in one step (run) and drain the main
 * looper, delayed tasks included (idle). They also set up an Activity, fire a semantics OnClick
 * action and build key-down events that come from a DPAD device by default.
 */
package R

import accessibility.*
import accessibility.InsetsState
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.graphics.Typeface.DEFAULT
import android.os.Handler
import android.os.Looper
import android.view.*
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.lifecycle.Lifecycle.Event
import api.HttpApi
import app.adapter.VectorConverters.floatConverter
import app.ui.PressCancel
import com.posthog.internal.PostHogFlagsRequest
import common.*
import config.SdkConfig
import concurrent.Monitor
import coroutines.AwaitHandle
import dispatch.HandlerDispatcher
import drawcache.*
import drawing.DrawArea
import editing.*
import effects.CaseDisposable
import focus.FocusControlImpl
import font.*
import fontcache.TypefaceCache
import foundation.InteractionHandle
import geometry.*
import graphics.*
import insets.*
import keyinput.KeyInput
import layout.*
import material.*
import modifier.DrawBlock
import node.NodeDrawScope
import offsets.Offsets.of
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers.setField
import platform.*
import replay.ReplayIntegration
import runtime.*
import semantics.LabeledAction
import session.replay.ReplayConfig
import tasks.PendingTask
import text.*
import unit.*
import waiters.WaiterList
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class SwitchLambdaTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun run(first: Any?, second: Any?, case: Int, input: Any?) = SwitchLambda(first, second, case).invoke(input)

    private fun idle() = ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Takes the OnClick LabeledAction from the config's props and calls its action as a function
     * with no arguments. The cast fails if the action has any other shape.
     */
    private fun click(config: SemanticsConfiguration) = ((config.props["OnClick"] as LabeledAction).action as () -> Any?)()

    private fun key(code: Int, dpad: Boolean = true) = KeyInput(KeyEvent(KeyEvent.ACTION_DOWN, code).also {
        // Without dpad the event keeps Robolectric's default device. With it, the device's
        // mSources field is set to SOURCE_DPAD by reflection, and the focus test below relies on
        // that difference.
        if (dpad) shadowOf(it).setDevice(ShadowInputDevice.makeInputDeviceNamed("pad").apply { setField(this, "mSources", InputDevice.SOURCE_DPAD) })
    })

    @Test
    fun placesItemsAtTheirPositionsOrZero() {
        val (a, b, placer) = listOf(PlacedItem(), PlacedItem(), Placer())
        run(listOf(a, b), OffsetProvider(listOf(IntPoint(7))), 0, placer)
        run(arrayListOf(a to IntPoint(1)), arrayListOf(b to null, a to { IntPoint(2) }), 4, placer)
        // Case 0 places a at the provider's 7 and places b, which has no offset, at 0. Case 4
        // places the fixed pairs first (a at 1), then the lazy ones: a null offset gives 0 and the
        // lambda gives 2.
        assertEquals(listOf(a to 7L, b to 0L, a to 1L, b to 0L, a to 2L), (placer as Placer).placed)
    }

    @Test
    fun dpadKeysMoveFocusAndCentreShowsTheKeyboard() {
        val activity = activity()
        val (top, bottom) = List(2) { View(activity).apply { isFocusableInTouchMode = true } }
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(top, 9, 9); addView(bottom, 9, 9) }
        activity.setContentView(column)
        // Drains the tasks posted by setContentView before focus is requested.
        idle()
        top.requestFocus()
        val lambda = SwitchLambda(FocusControlImpl(column), KeyboardHost(KeyboardControllerImpl(column)), 1)
        // Code 20 from a device without DPAD source is not handled. From the DPAD device it is
        // handled and focus moves to bottom. Code 23 is also handled, and the next assert checks
        // that it showed the soft keyboard.
        assertEquals(listOf(false, true, true, true), listOf(lambda(key(20, false)), lambda(key(20)), bottom.isFocused, lambda(key(23))))
        assertTrue(shadowOf(ctx.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun pressEffectCancelsAPendingPressOnce() {
        val (state, source) = MutableValue(null) to InteractionHandle()
        val disposable = run(state, source, 2, EffectScope()) as CaseDisposable
        state.value = "press"
        repeat(2) { disposable.dispose() }
        // The first dispose records one PressCancel for the pending press and clears state. The
        // second finds state null and adds nothing, so there is exactly one interaction.
        assertEquals(listOf(listOf(PressCancel("press")), null), listOf(source.interactions, state.value))
    }

    @Test
    fun viewEffectRunsItsCallbackOnGlobalLayoutsUntilDisposed() {
        val activity = activity()
        val view = View(activity)
        var layouts = 0
        val disposable = run(view, { layouts++ }, 9, EffectScope()) as CaseDisposable
        activity.setContentView(view)
        view.viewTreeObserver.dispatchOnGlobalLayout()
        val seen = layouts
        disposable.dispose()
        view.viewTreeObserver.dispatchOnGlobalLayout()
        // seen above 0 shows the callback ran on a global layout. layouts staying equal to seen
        // after dispose shows no later layout reached it.
        assertTrue(seen > 0 && layouts == seen)
    }

    @Test
    fun clipsTheLayerToTheSpansPath() {
        val highlight = TextHighlight("abcdef")
        highlight.layoutState.value = LayoutResult("abcdef", listOf(0f, 0f, 30f, 20f, 10f).map { Rect(it, 4f, it, 4f) })
        val layer = LayerScope(0, 1f)
        run(highlight, Span(2, 5), 3, layer)
        // Span 2..5 covers the boxes with left 30, 20 and 10, all at top 4. The expected path
        // offset (-10, -4) is minus the smallest left and top of those boxes, and clipping is
        // switched on.
        assertEquals(listOf(of(-10f, -4f), true), listOf((layer.props["shape"] as PathShape).path.offset, layer.props["clip"]))
    }

    @Test
    fun recordsTheMatchRangeAndDeletesMatches() {
        val first = Ref.IntRef().apply { element = -1 }
        val second = Ref.IntRef()
        assertEquals("ab", Regex("\\d+").replace("a12b3", SwitchLambda(first, second, 5) as (MatchResult) -> CharSequence))
        // The matches are "12" at 1..2 and "3" at 4. first starts at -1 and ends as 1, the first
        // match's start. second ends as 5, the last match's exclusive end, and every match is
        // replaced by nothing.
        assertEquals(listOf(1, 5), listOf(first.element, second.element))
    }

    @Test
    fun contentDescriptionsRoleAndClickActions() {
        val (joined, config, anchor) = List(3) { SemanticsConfiguration() }
        val host = InputHost()
        var clicked = false
        var shown = false
        run("a", "b", 7, joined)
        run("desc", { clicked = true }, 12, config)
        val descriptions = listOf(joined, config).map { it.props["ContentDescription"] }
        // Case 7 stores "a" and "b" joined by a comma as one description. Case 12 stores its text,
        // traversal index 1 and an OnClick that runs the lambda and returns true.
        assertEquals(listOf(listOf("a, b"), listOf("desc"), 1f, true, true), descriptions + listOf(config.props["TraversalIndex"], click(config), clicked))
        SwitchLambda(true, "l", "s", "d", host, object : KeyboardController { override fun show() { shown = true } }).invoke(anchor)
        // The six-argument form sets Role 6 on the anchor. Its OnClick returns true, expands the
        // host and shows the keyboard.
        assertEquals(listOf(6, true, true, true), listOf(anchor.props["Role"], click(anchor), host.expanded, shown))
    }

    @Test
    fun restoresADateSelection() {
        val calendar = CalendarSource()
        val selection = run(calendar, Locale.US, 8, listOf<Any?>(1L, null, 1900, 2100, 0)) as DateSelection
        // The saved list is read in order: start millis, end millis, first and last year of the
        // range, and display mode. The calendar is the captured one.
        assertEquals(listOf(1L, null, 1900..2100, 0, calendar), with(selection) { listOf(selectedStartMillis, selectedEndMillis, yearRange, displayMode, this.calendar) })
    }

    @Test
    fun predictiveBackScalesTheSheetButNotAtZeroHeight() {
        val props = listOf(of(96f, 96f), of(96f, 0f)).map {
            LayerScope(it, 1f).apply { run(SheetState(sheet.SwipeState(FloatValue(48f))), AnimatedValue(1f, floatConverter, null), 11, this) }.props
        }
        // The sheet's top is 48 and the animated value is 1. On a 96 by 96 layer this gives the
        // listed scale and origin. At height 0 the case writes no layer property at all.
        assertEquals(listOf(mapOf("scaleX" to 0.5f, "scaleY" to 0.75f, "transformOrigin" to of(0.5f, 1.5f)), mapOf()), props)
    }

    /**
     * Runs case 13 on a 300 by 100 scope at density 1, with 16 padding and a label of the given
     * width 10 high, and returns the recorded draw ops.
     */
    private fun cutout(direction: Direction, width: Float) =
        NodeDrawScope(1f, direction, of(300f, 100f)).also { run(SizeSupplier(Extent(of(width, 10f))), Padding(16f), 13, it) }.ops

    @Test
    fun clipsTheBorderCutoutInBothDirections() {
        assertEquals(listOf(listOf("save"), listOf("clip", 12f, -5f, 70f, 5f, 0), listOf("content"), listOf("restore")), cutout(Direction.Ltr, 50f))
        assertEquals(listOf("clip", 230f, -5f, 288f, 5f, 0), cutout(Direction.Rtl, 50f)[1])
        // In LTR the clip runs from 16 minus a 4 margin (12) to 16 + 50 + 4 (70). RTL mirrors this
        // from 300: 300 - 16 - 50 - 4 = 230 and 300 - 16 + 4 = 288. The height 10 spans -5..5. A
        // zero width draws content with no clip or save.
        assertEquals(listOf(listOf("content")), cutout(Direction.Ltr, 0f))
    }

    @Test
    fun storesTheInsetsUnion() {
        val state = InsetsState()
        val (given, current) = List(2) { object : Insets {} }
        run(state, given, 14, current)
        // The stored union holds the captured insets first and the invoked insets second.
        assertEquals(listOf(given, current), with(state.state.value as UnionInsets) { listOf(first, second) })
    }

    @Test
    fun storesPositionsInRootAndWindow() {
        val child = Coordinates(Coordinates(Coordinates(null, of(5f, 6f), 0), of(1.5f, 2.25f), 0), of(10f, 10f), 0)
        val (inRoot, inWindow) = List(2) { MutableValue(null) }
        run(inRoot, inWindow, 15, child)
        // inWindow sums all three offsets: 5 + 1.5 + 10 = 16.5 and 6 + 2.25 + 10 = 18.25. inRoot
        // is a packed IntPoint with x 2 in the high 32 bits and y 2 in the low bits.
        assertEquals(listOf(IntPoint((2L shl 32) or 2L), Point(of(16.5f, 18.25f))), listOf(inRoot.value, inWindow.value))
    }

    @Test
    fun drawsTheDialSelectorWithItsTrackEndingAtTheSelectorsEdge() {
        val scope = NodeDrawScope(1f, Direction.Ltr, of(256f, 256f))
        run(DialState(AnimatedValue(0f, floatConverter, null)), DialColors(1, 2), 16, scope)
        assertEquals(listOf(0, "content", 11, 3, 3, 4), scope.ops.map { it.last() })
        assertEquals(listOf("circle", Colors.base, 24f, of(229f, 128f), 0), scope.ops[0])
        // The selector circle has radius 24 and sits at x 229 on the centre line. The track runs
        // from the centre, 128, to 205, which is 229 minus that radius, with stroke width 2.
        assertEquals(listOf("line", 1L, of(128f, 128f), of(205f, 128f), 2f, 0, 3), scope.ops[3])
    }

    @Test
    fun accessibilityListenersStartOnResumeOnly() {
        val manager = ctx.getSystemService(AccessibilityManager::class.java)
        shadowOf(manager).apply { setEnabled(true); setTouchExplorationEnabled(true) }
        val watcher = AccessibilityWatcher(true, true)
        val states = listOf(watcher.enabledState, watcher.touchExplorationListener!!.state, watcher.serviceListener!!.state)
        val values = listOf(Event.ON_PAUSE, Event.ON_RESUME).map { event -> run(watcher, manager, 17, event); states.map { it.value } }
        shadowOf(manager).apply { setEnabled(false); setTouchExplorationEnabled(false); setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo())) }
        idle()
        // ON_PAUSE leaves all three states false. ON_RESUME reads the enabled and
        // touch-exploration flags. After the manager changes and the looper drains, the states
        // follow it, and the service state turns true once a service is listed.
        assertEquals(listOf(listOf(false, false, false), listOf(true, true, false), listOf(false, false, true)), values + listOf(states.map { it.value }))
    }

    @Test
    fun cachedOutlineIsDrawnInTheCurrentColour() {
        val colour = ColorSource(1)
        val shape = PathShape(ShapePath(emptyList()))
        val block = run(shape, colour, 19, CacheScope(CacheParams(0, Direction.Ltr))) as DrawBlock
        val area = DrawArea().also { block(it); colour.value = 2; block(it) }
        assertSame(shape.path, (area.ops[0][1] as ShapeOutline).path)
        // The block is drawn twice. It reuses the same path object both times, while the colour
        // follows the source's current value, 1 then 2.
        assertEquals(listOf(1L, 2L), area.ops.map { it[2] })
    }

    @Test
    fun decorViewGetsAThrottledDrawListenerAndAFailureIsLogged() {
        val window = activity().window
        val view = window.decorView
        val logs = ArrayList<String>()
        val integration = ReplayIntegration(view, ReplayConfig(dateProvider = { 1 }, logger = { logs += it }))
        integration.start(window)
        view.viewTreeObserver.dispatchOnDraw()
        idle()
        // One dispatched draw, once the looper drains, counts one frame. The decor view is kept in
        // listeners.
        assertEquals(listOf(1, true), listOf(integration.frames, view in integration.listeners))
        run(integration, null, 20, View(ctx))
        // Case 20 is the one start runs on a decor view. Here it runs with no window and a new
        // view, and exactly one failure message is logged.
        assertTrue(logs.single().startsWith("Session Replay onDecorViewReady failed: "))
    }

    @Test
    fun resolvesDefaultAndGenericFamiliesAndCachesOnlyCacheableOnes() {
        fun font(family: Any?) = run(FontResolver(), TypefaceKey(family, 400, 0), 21, { _: Any? -> }) as ResolvedTypeface
        assertTrue(listOf(DefaultFamily(), null, GenericFamily("serif")).all { font(it).cacheable })
        assertEquals("Could not load font", assertThrows(IllegalStateException::class.java) { font("x") }.message)
        val cache = TypefaceCache(4)
        val key = TypefaceKey(null, 400, 0)
        // After a cacheable result the key has an entry. After a non-cacheable result for the same
        // key it has none.
        assertEquals(listOf(true, false), listOf(true, false).map { run(Pair(Monitor(), cache), key, 22, ResolvedTypeface(DEFAULT, it)); cache[key] != null })
    }

    @Test
    fun cancellationAndCompletionHandlersRemoveAndShutDown() {
        val task = PendingTask { fail() }
        val handler = Handler(Looper.getMainLooper()).apply { postDelayed(task, 9) }
        // Case 6 removes the delayed task from the handler. If the task still ran, fail() would
        // end the test during idle.
        run(HandlerDispatcher(handler), task, 6, null)
        idle()
        val clock = FrameClock().apply { awaiters += List(2) { FrameWaiter() }; awaiterCount.set(2) }
        val counts = List(2) { run(clock, clock.awaiters[0], 23, null); clock.awaiterCount.get() }
        assertEquals(listOf(2, 0), counts)
        val list = WaiterList()
        list.waiters += AwaitHandle()
        run(list, list.waiters[0], 24, null)
        // Case 24 takes the given handle out of the waiter list.
        assertTrue(list.waiters.isEmpty())
        val loop = RecomposeLoop()
        val (close, cause) = List(2) { Exception() }
        run(loop, close, 25, cause)
        // Case 25 stores the close cause, moves the loop to ShutDown and adds the second exception
        // as suppressed on the first.
        assertEquals(listOf(close, LoopState.ShutDown, listOf(cause)), listOf(loop.closeCause, loop.state.value, close.suppressed.toList()))
    }

    @Test
    fun recordsReadsAndTellsTheObserver() {
        val (composition, observer) = List(2) { CompositionState() }
        run(composition, observer, 26, "x")
        run(composition, null, 26, "y")
        // Case 26 adds each read to the composition. Only the call with an observer passes the
        // read on, so the observer sees "x" alone.
        assertEquals(listOf(setOf("x", "y"), setOf("x")), listOf(composition.reads, observer.reads))
    }

    @Test
    fun describesEditCommands() {
        val commit = CommitTextOp(AnnotatedText("abc"), 1)
        assertEquals(" > CommitTextCommand(text.length=3, newCursorPosition=1)", run(commit, commit, 27, commit))
        // An input identical to the captured command is marked " > ", and any other command gets
        // three spaces. The length 3 comes from "abc".
        assertEquals("   DeleteAllCommand()", run(commit, commit, 27, DeleteAllOp()))
    }

    @Test
    fun writesTheFlagsRequestAndTheBatchAsJson() {
        val api = HttpApi(SdkConfig())
        val out = ByteArrayOutputStream()
        run(api, PostHogFlagsRequest().apply { put("distinct_id", "u1") }, 28, out)
        run(api, arrayListOf(mapOf("e" to 1)), 29, out)
        // Case 28 writes the flags request and case 29 the batch as JSON to the same stream, back
        // to back with no separator.
        assertEquals("{\"distinct_id\":\"u1\"}[{\"e\":1}]", out.toString())
    }
}
