package R

import accessibility.*
import accessibility.InsetsState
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
import replay.*
import runtime.*
import semantics.LabeledAction
import support.Holder
import tasks.PendingTask
import text.*
import unit.*
import waiters.WaiterList
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class SwitchLambdaTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun run(first: Any?, second: Any?, case: Int, input: Any?) = SwitchLambda(first, second, case).invoke(input)

    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun box(left: Int, top: Float) = Rect(left.toFloat(), top, left + 9f, top + 9f)

    private fun click(config: SemanticsConfiguration) = ((config.props["OnClick"] as LabeledAction).action as () -> Any?)()

    private fun key(code: Int, dpad: Boolean = true) = KeyInput(KeyEvent(KeyEvent.ACTION_DOWN, code).also {
        if (dpad) shadowOf(it).setDevice(ShadowInputDevice.makeInputDeviceNamed("pad").apply { setField(this, "mSources", InputDevice.SOURCE_DPAD) })
    })

    @Test
    fun placesItemsAtTheirPositionsOrZero() {
        val (a, b, placer) = listOf(PlacedItem(), PlacedItem(), Placer())
        run(listOf(a, b), OffsetProvider(listOf(IntPoint(7))), 0, placer)
        run(listOf(a), OffsetProvider(null), 0, placer)
        run(arrayListOf(a to IntPoint(1)), arrayListOf(b to null, a to { IntPoint(2) }), 4, placer)
        assertEquals(listOf(a to 7L, b to 0L, a to 1L, b to 0L, a to 2L), (placer as Placer).placed)
    }

    @Test
    fun dpadKeysMoveFocusAndCentreShowsTheKeyboard() {
        val activity = activity()
        val (top, bottom) = List(2) { View(activity).apply { isFocusableInTouchMode = true } }
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(top, 9, 9); addView(bottom, 9, 9) }
        activity.setContentView(column)
        idle()
        top.requestFocus()
        val lambda = SwitchLambda(FocusControlImpl(column), KeyboardHost(KeyboardControllerImpl(column)), 1)
        assertEquals(listOf(false, true, true), listOf(lambda(key(20, false)), lambda(key(20)), bottom.isFocused))
        assertEquals(true, lambda(key(23)))
        assertTrue(shadowOf(ctx.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun effectsKeepTheirValues() {
        val (state, handle, view) = listOf(MutableValue(null), InteractionHandle(), View(ctx))
        val disposable = run(state, handle, 2, EffectScope()) as StateDisposable
        val request = (run(view, ::idle, 9, EffectScope()) as CaseDisposable).value as ViewCallback
        assertEquals(listOf(state, handle, 10, view, ::idle), with(disposable) { listOf(this.state, this.handle, caseIndex, request.view, request.callback) })
    }

    @Test
    fun clipsTheLayerToTheSpansPath() {
        val highlight = TextHighlight("abcdef")
        highlight.layoutState.value = LayoutResult("abcdef", listOf(box(0, 4f), box(0, 4f), box(30, 4f), box(20, 4f), box(10, 4f), box(0, 20f)))
        val layer = LayerScope(0, 1f)
        run(highlight, Span(2, 5), 3, layer)
        assertEquals(listOf(of(-10f, -4f), true), listOf((layer.props["shape"] as PathShape).path.offset, layer.props["clip"]))
        run(highlight, Span(4, 6), 3, layer)
        assertEquals(of(0f, -4f), (layer.props["shape"] as PathShape).path.offset)
    }

    @Test
    fun recordsTheMatchRangeAndDeletesMatches() {
        val first = Ref.IntRef().apply { element = -1 }
        val second = Ref.IntRef()
        assertEquals("ab", Regex("\\d+").replace("a12b3", SwitchLambda(first, second, 5) as (MatchResult) -> CharSequence))
        assertEquals(listOf(1, 5), listOf(first.element, second.element))
    }

    @Test
    fun contentDescriptionsRoleAndClickActions() {
        val joined = SemanticsConfiguration()
        run("a", "b", 7, joined)
        assertEquals(listOf("a, b"), joined.props["ContentDescription"])
        val config = SemanticsConfiguration()
        var clicked = false
        run("desc", { clicked = true }, 12, config)
        assertEquals(listOf(1f, listOf("desc"), true), listOf(config.props["TraversalIndex"], config.props["ContentDescription"], click(config)))
        assertTrue(clicked)
        val anchor = SemanticsConfiguration()
        val host = InputHost()
        var shown = 0
        SwitchLambda(true, "l", "s", "d", host, object : KeyboardController { override fun show() { shown++ } }).invoke(anchor)
        assertEquals(listOf(6, true, true, 1), listOf(anchor.props["Role"], click(anchor), host.expanded, shown))
    }

    @Test
    fun restoresADateSelection() {
        val calendar = CalendarSource()
        val selection = run(calendar, Locale.US, 8, listOf<Any?>(1L, null, 1900, 2100, 0)) as DateSelection
        assertEquals(listOf(1L, null, 1900..2100, 0, calendar), with(selection) { listOf(selectedStartMillis, selectedEndMillis, yearRange, displayMode, this.calendar) })
    }

    @Test
    fun predictiveBackScalesTheSheetButNotAtZeroHeight() {
        val sheet = SheetState(Draggable(FloatValue(48f)))
        val (layer, flat) = listOf(LayerScope(of(96f, 96f), 1f), LayerScope(of(96f, 0f), 1f))
        listOf(layer, flat).forEach { run(sheet, AnimatedValue(1f), 11, it) }
        assertEquals(mapOf("scaleX" to 0.5f, "scaleY" to 0.75f, "transformOrigin" to of(0.5f, 1.5f)), layer.props)
        assertTrue(flat.props.isEmpty())
    }

    private fun cutout(direction: Direction, width: Float) =
        NodeDrawScope(1f, direction, of(300f, 100f)).also { run(SizeSupplier(Extent(of(width, 10f))), Padding(16f), 13, it) }.ops

    @Test
    fun clipsTheBorderCutoutInBothDirections() {
        assertEquals(listOf(listOf("save"), listOf("clip", 12f, -5f, 70f, 5f, 0), listOf("content"), listOf("restore")), cutout(Direction.Ltr, 50f))
        assertEquals(listOf("clip", 230f, -5f, 288f, 5f, 0), cutout(Direction.Rtl, 50f)[1])
        assertEquals(listOf(listOf("content")), cutout(Direction.Ltr, 0f))
    }

    @Test
    fun storesTheInsetsUnion() {
        val state = InsetsState()
        val (given, current) = List(2) { object : Insets {} }
        run(state, given, 14, current)
        assertEquals(listOf(given, current), with(state.state.value as UnionInsets) { listOf(first, second) })
    }

    @Test
    fun storesPositionsInRootAndWindow() {
        val root = Coordinates(null, of(5f, 6f), 0)
        val child = Coordinates(Coordinates(root, of(1.5f, 2.25f), 0), of(10f, 10f), 0)
        val (inRoot, inWindow) = List(2) { MutableValue(null) }
        run(inRoot, inWindow, 15, child)
        assertEquals(listOf(IntPoint((2L shl 32) or 2L), Point(of(16.5f, 18.25f))), listOf(inRoot.value, inWindow.value))
        run(inRoot, inWindow, 15, root)
        assertEquals(IntPoint(0), inRoot.value)
    }

    @Test
    fun drawsTheDialSelectorWithItsTrackEndingAtTheSelectorsEdge() {
        val scope = NodeDrawScope(1f, Direction.Ltr, of(256f, 256f))
        run(DialState(AnimatedValue(0f)), DialColors(1, 2), 16, scope)
        assertEquals(listOf(listOf("circle", Colors.base, 24f, of(229f, 128f), 0), listOf("content")), scope.ops.take(2))
        assertEquals(listOf(11, 3, 3, 4), scope.ops.drop(2).map { it.last() })
        assertEquals(listOf("line", 1L, of(128f, 128f), of(205f, 128f), 2f, 0, 3), scope.ops[3])
    }

    @Test
    fun accessibilityListenersStartOnResumeOnly() {
        val manager = ctx.getSystemService(AccessibilityManager::class.java)
        shadowOf(manager).setEnabled(true)
        shadowOf(manager).setTouchExplorationEnabled(true)
        val watcher = AccessibilityWatcher(true, true)
        val states = listOf(watcher.enabledState, watcher.touchExplorationListener!!.state, watcher.serviceListener!!.state)
        run(watcher, manager, 17, Event.ON_PAUSE)
        assertEquals(false, watcher.enabledState.value)
        run(watcher, manager, 17, Event.ON_RESUME)
        assertEquals(listOf(true, true, false), states.map { it.value })
    }

    @Test
    fun cachedOutlineIsDrawnInTheCurrentColour() {
        val colour = ColorSource(1)
        val shape = PathShape(ShapePath(emptyList()))
        val block = run(shape, colour, 19, CacheScope(CacheParams(0, Direction.Ltr))) as DrawBlock
        val area = DrawArea()
        block(area)
        colour.value = 2
        block(area)
        assertSame(shape.path, (area.ops[0][1] as ShapeOutline).path)
        assertEquals(listOf(1L, 2L), area.ops.map { it[2] })
    }

    @Test
    fun decorViewGetsAThrottledDrawListenerAndAFailureIsLogged() {
        val window = activity().window
        val view = window.decorView
        val integration = ReplayIntegration(ReplayOptions(object : DateProvider() {
            override fun currentTimeMillis() = 1000L
        }, ReplayConfig(100), ReplayLogger()))
        run(integration, window, 20, view)
        repeat(2) { view.viewTreeObserver.dispatchOnDraw() }
        idle()
        assertEquals(1, integration.frames)
        idle(100)
        assertEquals(listOf(2, true), listOf(integration.frames, view in integration.listeners))
        run(integration, null, 20, View(ctx))
        assertTrue(ShadowLog.getLogsForTag("Replay").single().msg.startsWith("Session Replay onDecorViewReady failed: "))
    }

    @Test
    fun resolvesDefaultAndGenericFamiliesAndCachesOnlyCacheableOnes() {
        fun font(family: Any?) = run(FontResolver(), TypefaceKey(family, 400, 0), 21, { _: Any? -> }) as ResolvedTypeface
        assertTrue(listOf(DefaultFamily(), null, GenericFamily("serif")).all { font(it).cacheable })
        assertEquals("Could not load font", assertThrows(IllegalStateException::class.java) { font("x") }.message)
        val cache = TypefaceCache(4)
        val key = TypefaceKey(null, 400, 0)
        run(Holder(Monitor(), cache), key, 22, ResolvedTypeface(DEFAULT, true))
        assertTrue(key in cache)
        run(Holder(Monitor(), cache), key, 22, ResolvedTypeface(DEFAULT, false))
        assertTrue(cache.isEmpty())
    }

    @Test
    fun cancellationAndCompletionHandlersRemoveAndShutDown() {
        val handler = Handler(Looper.getMainLooper())
        var ran = false
        val task = PendingTask { ran = true }
        handler.postDelayed(task, 10)
        run(HandlerDispatcher(handler), task, 6, null)
        idle(20)
        assertFalse(ran)
        val clock = FrameClock().apply { awaiters += List(2) { FrameWaiter() }; awaiterCount.set(2) }
        val counts = List(2) { run(clock, clock.awaiters[0], 23, null); clock.awaiterCount.get() }
        assertEquals(listOf(2, 0), counts)
        val list = WaiterList()
        list.waiters += AwaitHandle()
        run(list, list.waiters[0], 24, null)
        assertTrue(list.waiters.isEmpty())
        val loop = RecomposeLoop()
        val (close, cause) = List(2) { Exception() }
        run(loop, close, 25, cause)
        run(RecomposeLoop(), close, 25, CancellationException())
        assertEquals(listOf(close, LoopState.ShutDown, listOf(cause)), listOf(loop.closeCause, loop.state.value, close.suppressed.toList()))
    }

    @Test
    fun recordsReadsAndTellsTheObserver() {
        val (composition, observer) = List(2) { CompositionState() }
        run(composition, observer, 26, "x")
        run(composition, null, 26, "y")
        assertEquals(listOf(setOf("x", "y"), setOf("x")), listOf(composition.reads, observer.reads))
    }

    @Test
    fun describesEditCommands() {
        val commit = CommitTextOp(AnnotatedText("abc"), 1)
        assertEquals(" > CommitTextCommand(text.length=3, newCursorPosition=1)", run(commit, commit, 27, commit))
        assertEquals("   SetSelectionOp(start=1, end=2)", run(commit, null, 27, SetSelectionOp(1, 2)))
        assertEquals("   Unknown EditCommand: {anonymous EditCommand}", run(null, null, 27, object : EditOp {}))
    }

    @Test
    fun writesTheFlagsRequestAndTheBatchAsJson() {
        val api = HttpApi(SdkConfig())
        val out = ByteArrayOutputStream()
        run(api, PostHogFlagsRequest().apply { put("distinct_id", "u1") }, 28, out)
        run(api, arrayListOf(mapOf("e" to 1)), 29, out)
        run(api, null, 30, out)
        assertEquals("{\"distinct_id\":\"u1\"}[{\"e\":1}]null", out.toString())
    }
}
