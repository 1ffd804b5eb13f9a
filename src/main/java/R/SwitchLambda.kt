/*
 * Implements many unrelated one-argument callbacks in a single function class, and each instance
 * is fixed to one behaviour by the case index passed at construction. The two captured values and
 * the incoming argument are cast to the types the selected case expects, so a mismatched instance
 * fails with a ClassCastException when invoked rather than when built. The cases cover child
 * placement, D-pad focus handling, layer and draw-scope drawing, semantics setup, typeface
 * resolution and caching, lock-guarded waiter cleanup, and JSON request bodies. Some cases build
 * further instances of this class: case 19 creates a case 18 drawer, and the secondary constructor
 * yields a case 10 instance.
 */
package R

import accessibility.AccessibilityWatcher
import accessibility.InsetsState
import accessibility.ListenerRegistrar
import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.lifecycle.Lifecycle
import api.HttpApi
import callbacks.DrawThrottleCallback
import com.posthog.internal.PostHogFlagsRequest
import common.AnimatedValue
import common.DrawHelpers
import common.StateDisposable
import concurrent.Monitor
import core.BatchType
import core.FlagsRequestType
import coroutines.AwaitHandle
import dispatch.HandlerDispatcher
import drawcache.CacheScope
import drawing.ContentScope
import drawing.DrawArea
import editing.CommitTextOp
import editing.DeleteAllOp
import editing.DeleteSurroundingInCodePointsOp
import editing.DeleteSurroundingTextOp
import editing.EditOp
import editing.FinishComposingTextOp
import editing.SetComposingRegionOp
import editing.SetComposingTextOp
import editing.SetSelectionOp
import effects.CaseDisposable
import errors.Throwables
import focus.FocusControlImpl
import font.DefaultFamily
import font.FontResolver
import font.GenericFamily
import font.ResolvedTypeface
import font.TypefaceKey
import fontcache.TypefaceCache
import foundation.InteractionHandle
import geometry.Extent
import geometry.Point
import graphics.Colors
import graphics.GraphicsUtils
import graphics.LayerScope
import graphics.ShapeOutline
import graphics.ShapePath
import graphics.ShapeSpec
import insets.Insets
import insets.Padding
import insets.UnionInsets
import io.sentry.hints.i_2
import keyinput.KeyEvents
import keyinput.KeyInput
import layout.Coordinates
import layout.CoordinatesUtils
import layout.PlacedItem
import layout.Placer
import listeners.DrawListener
import listeners.DrawListenerHandle
import material.ActionLambda
import material.CalendarSource
import material.ClockDial
import material.ColorSource
import material.DateSelection
import material.DialColors
import material.DialState
import material.OutlineTokens
import material.SheetState
import material.SheetTransforms
import material.Strings
import material.ViewCallback
import mathx.FloatBounds
import modifier.DrawBlock
import node.NodeDrawScope
import observe.ReadObserver
import offsets.Offsets
import platform.InputHost
import platform.KeyboardController
import platform.KeyboardControllerImpl
import platform.SizeSupplier
import replay.ReplayIntegration
import rounding.Rounding
import runtime.CompositionState
import runtime.EffectScope
import runtime.FloatValue
import runtime.FrameClock
import runtime.FrameWaiter
import runtime.LoopState
import runtime.MutableValue
import runtime.RecomposeLoop
import semantics.Actions
import semantics.LabeledAction
import semantics.PropertyReceiver
import semantics.SemanticsProps
import sizes.SizeUtils
import strings.StringJoin
import support.Checks
import support.Holder
import tasks.PendingTask
import text.LayoutResult
import text.Span
import tokens.PickerTokens
import transform.TransformOps
import unit.Direction
import unit.IntPoint
import waiters.WaiterList
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Single function object whose behaviour is chosen by [caseIndex]; [first] and [second]
 * hold the values captured for that case.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Keeps only the host and keyboard controller and binds them to case 10; the enabled flag and
     * the three strings are accepted but not stored.
     */
    constructor(
        enabled: Boolean, label: String, stateDescription: String, contentDescription: String, host: InputHost, keyboard: KeyboardController
    ) : this(host, keyboard, 10)

    /**
     * The result type depends on the case: most return Unit, case 1 returns a Boolean meaning the
     * key event was consumed, cases 5 and 27 return Strings, and others return a disposable, a
     * date selection or a resolved typeface.
     */
    override fun invoke(input: Any?) = when (caseIndex) {
        0 -> {
            val scope = input as Placer
            val offsets = (second as OffsetProvider).offsets
            // A null list from the helper means nothing is placed in this pass.
            val list = InputUtils.collectPlacements(first as List<*>, offsets)
            if (list != null) {
                for (index in 0 until list.size) {
                    val pair = list[index] as Pair<*, *>
                    val placeable = pair.first as PlacedItem
                    // A missing position function places the child at packed offset 0L, the
                    // parent's origin; otherwise the function is called now, during placement, so
                    // it sees the latest state.
                    val position = pair.second as Function0<*>?
                    Placer.placeRelative(scope, placeable, if (position != null) (position.invoke() as IntPoint).packed else 0L)
                }
            }
            Unit
        }

        1 -> {
            val keyEvent = (input as KeyInput).nativeEvent
            val device = keyEvent.device
            when {
                // Returning false leaves the event unhandled for non-DPAD, missing or virtual
                // devices, for the wrong event type, and for keyboard-sourced events.
                device == null || !device.supportsSource(InputDevice.SOURCE_DPAD) || device.isVirtual || !Checks.sameValue(
                    KeyEvents.typeOf(keyEvent), 2
                ) || keyEvent.source == InputDevice.SOURCE_KEYBOARD -> false
                // Each direction key maps to its own focus direction code, and the Boolean
                // returned by moveFocus becomes the handled result.
                InputUtils.hasKeyCode(KeyEvent.KEYCODE_DPAD_UP, keyEvent) -> (first as FocusControlImpl).moveFocus(5)
                InputUtils.hasKeyCode(KeyEvent.KEYCODE_DPAD_DOWN, keyEvent) -> (first as FocusControlImpl).moveFocus(6)
                InputUtils.hasKeyCode(KeyEvent.KEYCODE_DPAD_LEFT, keyEvent) -> (first as FocusControlImpl).moveFocus(3)
                InputUtils.hasKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent) -> (first as FocusControlImpl).moveFocus(4)
                InputUtils.hasKeyCode(KeyEvent.KEYCODE_DPAD_CENTER, keyEvent) -> {
                    // The center key shows the soft keyboard when one is available, and the event
                    // still counts as consumed when none is.
                    val keyboard = (second as KeyboardHost).keyboard
                    if (keyboard != null) {
                        (keyboard as KeyboardControllerImpl).show()
                    }
                    true
                }

                else -> false
            }

        }

        2 -> {
            input as EffectScope
            val state = first as MutableValue
            val handle = second as InteractionHandle
            // Returns the disposable for this effect, built from the captured state and
            // interaction handle.
            StateDisposable(state, handle, 10)
        }

        3 -> {
            val layerScope = input as LayerScope
            val highlight = first as TextHighlight
            // Highlight clipping runs only when the enabled check passes; otherwise no layout is
            // read and the layer keeps its current shape.
            val enabled = StateLambda(highlight, 2).invoke() as Boolean
            val layoutResult = if (enabled) highlight.layoutState.value as LayoutResult? else null
            // The span is narrowed to the part visible in the current layout; a null result also
            // skips clipping.
            val span = if (layoutResult != null) TextHighlight.visibleSpan(second as Span, layoutResult) else null
            val path: ShapePath?
            if (layoutResult != null && span != null) {
                val start = span.start
                val end = span.end
                path = layoutResult.pathForRange(start, end)
                val startBox = layoutResult.boundingBox(start)
                // The end offset is exclusive, so the box of the last character in the range sits
                // at end - 1.
                val last = end - 1
                val endBox = layoutResult.boundingBox(last)
                val paragraphs = layoutResult.paragraphs
                // When the range starts and ends on the same line the path begins at the smaller
                // of the two box lefts; a range spanning several lines starts at x = 0 because
                // later lines begin at the line start.
                val left = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(last)) min(endBox.left, startBox.left) else 0.0f
                // Packs (left, top) into one offset and negates both halves
                path.translate(
                    ((left.toRawBits().toLong() shl 32) or (startBox.top.toRawBits().toLong() and 0xffffffffL)) xor -0x7fffffff80000000L
                )
            } else {
                path = null
            }
            if (path != null) {
                // The shape is applied and clipping turned on only when a path exists, so content
                // outside the highlighted text is clipped away.
                layerScope.setShape(PathShape(path))
                layerScope.setClip(true)
            }
            Unit
        }

        4 -> {
            val scope = input as Placer
            val placed = first as ArrayList<*>?
            if (placed != null) {
                for (index in 0 until placed.size) {
                    val pair = placed[index] as Pair<*, *>
                    Placer.placeRelative(scope, pair.first as PlacedItem, (pair.second as IntPoint).packed)
                }
            }
            // The second list holds position functions that are evaluated only now; a null
            // function places at 0L.
            val deferred = second as ArrayList<*>?
            if (deferred != null) {
                for (index in 0 until deferred.size) {
                    val pair = deferred[index] as Pair<*, *>
                    val placeable = pair.first as PlacedItem
                    val position = pair.second as Function0<*>?
                    Placer.placeRelative(scope, placeable, if (position != null) (position.invoke() as IntPoint).packed else 0L)
                }
            }
            Unit
        }

        5 -> {
            val result = input as MatchResult
            val firstIndex = first as Ref.IntRef
            // The value -1 marks that no match has been seen yet, so only the first match's start
            // offset is recorded.
            if (firstIndex.element == -1) {
                firstIndex.element = result.range.first
            }
            // The range is inclusive, so the end is stored exclusive: a match covering 3..5 stores
            // 6. Each later match overwrites it, so after all matches it holds the end of the last
            // one.
            val next = result.range.last + 1
            (second as Ref.IntRef).element = next
            ""
        }

        6 -> {
            // Runs on completion or cancellation regardless of cause, so the pending task is
            // removed from the handler's queue and never runs late.
            input as Throwable?
            (first as HandlerDispatcher).handler.removeCallbacks(second as PendingTask)
            Unit
        }

        7 -> {
            val receiver = input as PropertyReceiver
            // Joins the two captured strings with a comma, so "Name" and "Required" become "Name,
            // Required".
            SemanticsProps.setContentDescription((first as String) + ", " + (second as String), receiver)
            Unit
        }

        8 -> {
            val list = input as List<*>
            // Expects a list of at least five entries in a fixed order: selected start, selected
            // end, the two bounds of the range, then the mode. A shorter list throws an
            // IndexOutOfBoundsException, and entries of the wrong type throw ClassCastException.
            val selectedStart = list[0] as Long?
            val selectedEnd = list[1] as Long?
            val range = IntRange(list[2] as Int, list[3] as Int)
            val mode = list[4] as Int
            val calendar = first as CalendarSource
            val locale = second as Locale
            DateSelection(selectedStart, selectedEnd, range, mode, calendar, locale)
        }

        9 -> {
            input as EffectScope
            val view = first as View
            val callback = second as Function0<*>
            val request = ViewCallback(view, callback)
            // Returns a disposable wrapping the view callback so it can be released when the
            // effect leaves.
            CaseDisposable(request, 5)
        }

        10 -> {
            val receiver = input as PropertyReceiver
            SemanticsProps.setRole(receiver, 6)
            // The click action is a fresh input callback holding the captured host and keyboard
            // controller.
            val action = InputLambda(first as InputHost, second as KeyboardController, 13)
            (receiver as SemanticsConfiguration).f(Actions.onClick, LabeledAction(null, action))
            Unit
        }

        11 -> {
            val layerScope = input as LayerScope
            val offset = ((first as SheetState).draggable.offsetState as FloatValue).floatValue()
            val height = Extent.height(layerScope.size)
            // A NaN offset or height means the sheet has not been measured or anchored yet, and
            // zero height would divide by zero below, so the transform is left unchanged in those
            // cases.
            if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                val progress = ((second as AnimatedValue).current() as Number).toFloat()
                layerScope.setScaleX(SheetTransforms.horizontalScale(layerScope, progress))
                layerScope.setScaleY(SheetTransforms.verticalScale(layerScope, progress))
                // The vertical origin is the sheet's offset expressed in heights below the top:
                // offset -100 with height 400 gives (−100 + 400) / 400 = 0.75.
                layerScope.setTransformOrigin(GraphicsUtils.transformOrigin(0.5f, (offset + height) / height))
            }
            Unit
        }

        12 -> {
            val receiver = input as PropertyReceiver
            // Traversal index 1.0 orders this node relative to siblings whose index is different.
            SemanticsProps.setTraversalIndex(receiver, 1.0f)
            SemanticsProps.setContentDescription(first as String, receiver)
            val action = ActionLambda(second as Function0<*>, 1)
            (receiver as SemanticsConfiguration).f(Actions.onClick, LabeledAction(null, action))
            Unit
        }

        13 -> {
            val contentScope = input as ContentScope
            val cutoutSize = ((first as SizeSupplier).get() as Extent).packed
            val cutoutWidth = Extent.width(cutoutSize)
            // With zero cutout width there is no label gap, so content is drawn without any clip.
            if (cutoutWidth > 0.0f) {
                val drawScope = contentScope as NodeDrawScope
                val labelPaddingPx = drawScope.toPx(OutlineTokens.labelPadding)
                val startOffset = drawScope.toPx((second as Padding).startPadding(drawScope.layoutDirection)) - labelPaddingPx
                // Example in LTR: label padding 4 px and start padding 16 px give startOffset 12,
                // and a cutout width of 50 gives right = 8 + 62 = 70 while left = max(12, 0) = 12.
                var right = labelPaddingPx * 2f + (cutoutWidth + startOffset)
                val canvasScope = drawScope.canvasScope
                val left = when (drawScope.layoutDirection) {
                    Direction.Rtl -> Extent.width(canvasScope.drawSize()) - right
                    else -> FloatBounds.atLeast(startOffset, 0.0f)
                }
                if (drawScope.layoutDirection == Direction.Rtl) {
                    // In RTL both edges are mirrored from the draw width: with width 300 the same
                    // numbers give left = 300 − 70 = 230 and right = 300 − 12 = 288.
                    right = Extent.width(canvasScope.drawSize()) - FloatBounds.atLeast(startOffset, 0.0f)
                }
                val cutoutHeight = Extent.height(cutoutSize)
                // The rectangle is centred vertically on y = 0, matching the top edge of the
                // outline where the label sits.
                val top = -cutoutHeight / 2f
                val bottom = cutoutHeight / 2f
                val context = canvasScope.context
                val savedSize = context.currentSize()
                // The canvas is saved before clipping and restored in the finally block, so the
                // clip does not leak into later drawing even if drawContent throws.
                context.canvas().save()
                try {
                    (context.transform as TransformOps).clipRect(left, top, right, bottom, 0)
                    drawScope.drawContent()
                } finally {
                    DrawHelpers.restore(context, savedSize)
                }
            } else {
                (contentScope as NodeDrawScope).drawContent()
            }
            Unit
        }

        14 -> {
            val insets = input as Insets
            (first as InsetsState).state.value = UnionInsets(second as Insets, insets)
            Unit
        }

        15 -> {
            val coordinates = input as Coordinates
            val parent = coordinates.parentCoordinates()
            val position = if (parent != null) Rounding.roundToIntOffset(parent.positionInRoot()) else 0L
            (first as MutableValue).value = IntPoint(position)
            val topLeft = CoordinatesUtils.boundsInWindow(coordinates).topLeft()
            (second as MutableValue).value = Point(topLeft)
            Unit
        }

        16 -> {
            val contentScope = input as ContentScope
            val dial = first as DialState
            // The selector position packs x as float bits in the high 32 bits and y in the low 32
            // bits; both halves are converted to pixels before use.
            val x = Float.fromBits((ClockDial.selectorPosition(dial) shr 32).toInt())
            val drawScope = contentScope as NodeDrawScope
            val selectorCenter = Offsets.of(
                drawScope.toPx(x),
                drawScope.toPx(Float.fromBits((ClockDial.selectorPosition(dial) and 0xffffffffL).toInt()))
            )
            val selectorRadius = drawScope.toPx(PickerTokens.handleDiameter) / 2f
            val colors = second as DialColors
            val selectorColor = colors.selectorColor
            // Draw order matters: this circle goes under the content, the selector circle is drawn
            // over the content afterwards, and the selected-content circle is drawn last, on top
            // of everything.
            DrawArea.drawCircle(drawScope, Colors.base, selectorRadius, selectorCenter, 0, 56)
            drawScope.drawContent()
            DrawArea.drawCircle(drawScope, selectorColor, selectorRadius, selectorCenter, 11, 56)
            val trackWidth = drawScope.toPx(PickerTokens.trackWidth)
            // The line end is pulled back from the selector centre by one radius along the current
            // angle, so the track line stops at the selector circle's edge.
            val lineEnd = Point.subtract(
                selectorCenter,
                Offsets.of(
                    cos((dial.angle.current() as Number).toFloat()) * selectorRadius,
                    sin((dial.angle.current() as Number).toFloat()) * selectorRadius
                )
            )
            val canvasScope = drawScope.canvasScope
            // The track runs from the centre of the draw area to that end point, and a centre dot
            // half the token diameter wide is drawn over its start.
            DrawArea.drawLine(drawScope, selectorColor, SizeUtils.center(canvasScope.drawSize()), lineEnd, trackWidth, 0, 3, 240)
            DrawArea.drawCircle(
                drawScope, selectorColor, drawScope.toPx(PickerTokens.centerDotDiameter) / 2f,
                SizeUtils.center(canvasScope.drawSize()), 0, 120
            )
            DrawArea.drawCircle(drawScope, colors.selectedContentColor, selectorRadius, selectorCenter, 4, 56)
            Unit
        }

        17 -> {
            // Only ON_RESUME does work; every other lifecycle event is ignored.
            if ((input as Lifecycle.Event) == Lifecycle.Event.ON_RESUME) {
                val watcher = first as AccessibilityWatcher
                val manager = second as AccessibilityManager
                // The current manager state is copied into each watcher before its listener is
                // registered, so the values are correct even if no change event arrives later.
                watcher.enabledState.value = manager.isEnabled
                manager.addAccessibilityStateChangeListener(watcher)
                val touchListener = watcher.touchExplorationListener
                if (touchListener != null) {
                    touchListener.state.value = manager.isTouchExplorationEnabled
                    manager.addTouchExplorationStateChangeListener(touchListener)
                }
                // The service listener is registered only on API 33 and above, and only if the
                // watcher has one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val serviceListener = watcher.serviceListener
                    if (serviceListener != null) {
                        serviceListener.state.value = AccessibilityWatcher.isServiceEnabled(manager)
                        ListenerRegistrar.register(manager, serviceListener)
                    }
                }
            }
            Unit
        }

        18 -> {
            val drawArea = input as DrawArea
            // The colour is read on every draw call, so colour changes show without rebuilding the
            // outline.
            val color = (second as ColorSource).color()
            GraphicsUtils.drawOutline(drawArea, first as ShapeOutline, color)
            Unit
        }

        19 -> {
            val cacheScope = input as CacheScope
            val size = cacheScope.params.areaSize()
            val layoutDirection = cacheScope.params.layoutDirection
            // The outline is created once per cache pass from the current size and layout
            // direction, and the returned draw block reuses it through a case 18 instance.
            val outline = (first as ShapeSpec).createOutline_Pq9zytI(size, layoutDirection, cacheScope)
            val colorSource = second as ColorSource
            cacheScope.onDraw(DrawBlock(SwitchLambda(outline, colorSource, 18), 1))
        }

        20 -> {
            val view = input as View
            val integration = first as ReplayIntegration
            // Any Throwable during setup is caught and logged, so failure to attach the listener
            // never propagates to the caller.
            try {
                val mainHandler = integration.mainHandler
                val config = integration.config
                val dateProvider = config.dateProvider
                val throttleDelay = config.replayConfig.throttleDelayMs
                val onDrawCallback = integration::onDrawCallback
                val onDrawThrottlerCallback = DrawThrottleCallback(integration, view, second as Window, 11)
                val drawListener = DrawListener(view, mainHandler, dateProvider, throttleDelay, onDrawThrottlerCallback, onDrawCallback)

                val viewTreeObserver = view.viewTreeObserver
                // The draw listener is added only while the view tree observer is alive, but the
                // handle is stored in the map keyed by the view in either case.
                if (viewTreeObserver != null && viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnDrawListener(drawListener)
                }

                integration.listeners[view] = DrawListenerHandle(drawListener)
            } catch (error: Throwable) {
                integration.config.logger.log("Session Replay onDecorViewReady failed: $error.")
            }
            Unit
        }

        21 -> {
            input as Function1<*, *>
            first as FontResolver
            val request = second as TypefaceKey
            val family = request.fontFamily
            // A null family is treated like the default family, and both resolve with a null
            // family name.
            val isDefault = family == null || family is DefaultFamily
            var result: ResolvedTypeface? = null
            val style = request.style
            val weight = request.weight
            if (isDefault) {
                result = ResolvedTypeface(i_2.r(null, weight, style), true)
            } else if (family is GenericFamily) {
                result = ResolvedTypeface(i_2.r(family.name, weight, style), true)
            }
            // Families that are neither default nor generic produce no typeface, and this case
            // then throws IllegalStateException.
            if (result == null) {
                throw IllegalStateException("Could not load font")
            }
            result
        }

        22 -> {
            val resolved = input as ResolvedTypeface
            val holder = first as Holder
            val lock = holder.first as Monitor
            val request = second as TypefaceKey
            // The cache is changed only while holding the captured lock. A cacheable result is
            // stored, and a non-cacheable one removes any earlier entry for the same key so a
            // stale typeface is not served.
            synchronized(lock) {
                if (resolved.cacheable) {
                    (holder.second as TypefaceCache).put(request, resolved)
                } else {
                    (holder.second as TypefaceCache).remove(request)
                }
            }
            Unit
        }

        23 -> {
            input as Throwable?
            val clock = first as FrameClock
            val lock = clock.lock
            val waiter = second as FrameWaiter
            // Removal from the awaiter list happens under the clock's lock; once the list is empty
            // the count is reset to 0 so it stays consistent with the list.
            synchronized(lock) {
                clock.awaiters.remove(waiter)
                if (clock.awaiters.isEmpty()) {
                    clock.awaiterCount.set(0)
                }
            }
            Unit
        }

        24 -> {
            input as Throwable?
            val waiterList = first as WaiterList
            val lock = waiterList.lock
            val handle = second as AwaitHandle
            // Runs when the await completes or is cancelled, dropping the handle so the list keeps
            // no finished waiters.
            synchronized(lock) {
                waiterList.waiters.remove(handle)
            }
            Unit
        }

        25 -> {
            val cause = input as Throwable?
            val loop = first as RecomposeLoop
            val lock = loop.stateLock
            val closeCause = second as Throwable?
            synchronized(lock) {
                // A cancellation cause is not attached; any other non-null cause is added as a
                // suppressed exception to the close cause, when one exists.
                if (closeCause != null && cause != null) {
                    val suppressed = if (cause is CancellationException) null else cause
                    if (suppressed != null) {
                        Throwables.addSuppressed(closeCause, suppressed)
                    }
                }
                // The close cause and the ShutDown state are set together under the state lock, so
                // readers holding the lock never see one without the other.
                loop.closeCause = closeCause
                loop.state.update(null, LoopState.ShutDown)
            }
            Unit
        }

        26 -> {
            (first as CompositionState).recordRead(input)
            val observer = second as ReadObserver?
            observer?.onRead(input)
            Unit
        }

        27 -> {
            val command = input as EditOp
            // The marker " > " flags the entry that is the same instance as the captured command,
            // which is compared by identity, not equality; every other entry gets three spaces so
            // the lines stay aligned.
            val builder = Strings.builderOf(if ((first as EditOp?) === command) " > " else "   ")
            val description = when (command) {
                is CommitTextOp -> StringJoin.finish(
                    StringBuilder("CommitTextCommand(text.length=")
                        .append(command.annotated.text.length)
                        .append(", newCursorPosition="),
                    command.newCursorPosition,
                    ')'
                )

                is SetComposingTextOp -> StringJoin.finish(
                    StringBuilder("SetComposingTextCommand(text.length=")
                        .append(command.annotated.text.length)
                        .append(", newCursorPosition="),
                    command.newCursorPosition,
                    ')'
                )

                is SetComposingRegionOp -> command.toString()
                is DeleteSurroundingTextOp -> command.toString()
                is DeleteSurroundingInCodePointsOp -> command.toString()
                is SetSelectionOp -> command.toString()
                is FinishComposingTextOp -> "FinishComposingTextCommand()"
                is DeleteAllOp -> "DeleteAllCommand()"
                else -> {
                    // An anonymous command class has no simple name, so a fixed placeholder is
                    // used instead.
                    val name = command::class.simpleName
                    "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                }
            }
            builder.append(description).toString()
        }

        28 -> {
            val stream = input as OutputStream
            val serializer = (first as HttpApi).config.serializer()
            // The body is written as UTF-8 through a buffered writer; the stream itself is not
            // closed here.
            val writer: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            val gson = serializer.gson
            val type = FlagsRequestType().type
            gson.toJson(second as PostHogFlagsRequest?, type, writer)
            // Without this flush the serialized body could remain in the writer's buffer and never
            // reach the stream.
            writer.flush()
            Unit
        }

        else -> {
            // Serializes the captured batch list using the batch type token, the same way the
            // flags request is written in case 28, and flushes for the same reason.
            val stream = input as OutputStream
            val serializer = (first as HttpApi).config.serializer()
            val writer: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            val gson = serializer.gson
            val type = BatchType().type
            gson.toJson(second as ArrayList<*>?, type, writer)
            writer.flush()
            Unit
        }
    }
}
