/*
 * Runs one of many unrelated operations when invoked, chosen by caseId, with receiver, first and
 * second cast to whatever types that case needs. The cases cover a textured OpenGL draw, settling
 * pending scroll-into-view requests, building text-field and list-item helpers, relocating bounds,
 * detaching view listeners, launching coroutines, opening links, hiding or expanding a bottom
 * sheet, scheduling replay snapshots, writing replay metadata and cleaning certificate chains.
 * Nothing is shared between instances apart from the fields passed to the constructor. Any caseId
 * outside 0 to 19 runs the final certificate-cleaning branch.
 */
package app.render

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.opengl.GLES20
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.l_2
import bringinto.RequesterNode
import capture.SnapshotTask
import changes.ChangeList
import checks.Errors
import common.Utils
import glcheck.GlCheck
import glconst.GlConst
import http.Endpoint
import http.PinningPolicy
import http.SessionHandshake
import io.sentry.android.replay.capture.c_2
import io.sentry.android.replay.w_2
import io.sentry.SentryReplayEvent
import io.sentry.protocol.SentryId
import items.ItemSource
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import layout.Coordinates
import links.AnnotatedRange
import links.ClickableLink
import links.LinkTarget
import links.UrlLink
import listing.ItemProvider
import platform.AttachListener
import platform.HostView
import platform.ReleaseListener
import platform.UriOpener
import session.replay.ReplayController
import runtime.ComputedState
import runtime.ContentReference
import runtime.NodeComposer
import runtime.ScopeState
import runtime.ValueState
import scroll.ScrollAmount
import scroll.ScrollIntoViewNode
import scroll.ScrollSpec
import scroll.VisibilityRequest
import selectionrange.SelectionSnapshot
import shape.Shape
import sheet.BottomSheetController
import sheet.ExpandSheetBlock
import sheet.HideCompletion
import sheet.HideSheetBlock
import sheet.SheetPosition
import size.SizeUtils
import text.TrackingBlock
import textfield.FieldCallbacks
import textfield.FieldController
import textfield.FieldSession
import textfield.LayoutSnapshot
import tracking.ValueTracker
import viewrequest.BoundsProvider
import viewtags.ViewTags

// Represents an action that can handle multiple distinct operations
class MultiCaseAction(
    @JvmField val receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val caseId: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes caseId at 12, passing the composer as receiver, the change list as first and the scope
     * as second.
     */
    constructor(
        composer: NodeComposer,
        changeList: ChangeList,
        scope: ScopeState,
        reference: ContentReference
    ) : this(composer, changeList, scope, 12)

    /**
     * The result depends on the case: most cases return Unit, 2 and 3 return the helper they
     * build, 4 returns translated bounds or null, 10 always returns true, 19 returns a certificate
     * list, and the fallback returns the cleaner's result.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                // Case 0 draws a shape with the program's texture: it binds, sets uniforms and
                // attributes, draws, then disables and unbinds in reverse.
                val program = receiver as TextureProgram
                val shape = first as Shape
                val mvpMatrix = second as FloatArray
                val texture = program.texture
                if (texture != null) {
                    texture.bind()
                }

                // Set the model-view-projection matrix.
                GLES20.glUniformMatrix4fv(program.mvpMatrixHandle.location, 1, false, mvpMatrix, 0)
                GlCheck.checkError("glUniformMatrix4fv")

                // Set the texture transform matrix if available.
                val transformHandle = program.textureTransformHandle
                if (transformHandle != null) {
                    GLES20.glUniformMatrix4fv(transformHandle.location, 1, false, program.textureTransform, 0)
                    GlCheck.checkError("glUniformMatrix4fv")
                }

                // Enable the vertex position attribute.
                val positionHandle = program.positionHandle
                GLES20.glEnableVertexAttribArray(positionHandle.attributeIndex)
                GlCheck.checkError("glEnableVertexAttribArray")

                // Point the position attribute at the shape's vertices.
                val strideBytes = shape.coordsPerVertex * 4
                // Only 2 components per vertex are read, even when coordsPerVertex is larger,
                // because the stride skips over the rest.
                GLES20.glVertexAttribPointer(positionHandle.attributeIndex, 2, GlConst.FLOAT, false, strideBytes, shape.vertexArray)
                GlCheck.checkError("glVertexAttribPointer")

                val coordsPerVertex = shape.coordsPerVertex

                // Texture coordinates are the vertices normalized to the shape's bounds; rebuilt when the shape changes.
                val coordsHandle = program.textureCoordsHandle
                if (coordsHandle != null) {
                    // Texture coordinates are rebuilt only when this shape differs from the last
                    // one drawn or lastShapeVersion is nonzero; otherwise the cached buffer is
                    // reused.
                    if (shape != program.lastShape || program.lastShapeVersion != 0) {
                        program.lastShape = shape
                        program.lastShapeVersion = 0
                        val bounds = program.textureBounds
                        var top = -Float.MAX_VALUE
                        var index = 0
                        var left = Float.MAX_VALUE
                        var bottom = Float.MAX_VALUE
                        var right = -Float.MAX_VALUE
                        val vertices = shape.vertexArray
                        // Even indices are treated as x values and odd ones as y, so top holds the
                        // largest y and bottom the smallest.
                        while (vertices.hasRemaining()) {
                            val value = vertices.get()
                            if (index % 2 == 0) {
                                left = min(left, value)
                                right = max(right, value)
                            } else {
                                top = max(top, value)
                                bottom = min(bottom, value)
                            }
                            index++
                        }
                        // The relative get() above moved the position to the end, so this puts the
                        // vertex buffer back at zero for later use.
                        vertices.rewind()
                        bounds.set(left, top, right, bottom)
                        // This is the vertex count times 2, so 8 floats at 2 coords per vertex
                        // gives 4 vertices and 8 texture values.
                        val length = shape.vertexArray.limit() / coordsPerVertex * 2
                        // The buffer is replaced only when it is too small; the limit set below
                        // keeps a larger buffer from being read past length.
                        if (program.textureCoordsBuffer.capacity() < length) {
                            program.textureCoordsBuffer = Utils.newFloatBuffer(length)
                        }
                        program.textureCoordsBuffer.clear()
                        program.textureCoordsBuffer.limit(length)
                        var i = 0
                        while (i < length) {
                            val isX = i % 2 == 0
                            val value = vertices.get(i)
                            val low = if (isX) bounds.left else bounds.bottom
                            val high = if (isX) bounds.right else bounds.top
                            // Maps each coordinate into 0 to 1 across the bounds. For example,
                            // with left -1 and right 1, x = 0 becomes (0 - (-1)) / 2 = 0.5.
                            program.textureCoordsBuffer.put((value - low) / (high - low) * 1.0f + 0.0f)
                            i++
                        }
                    }
                    // The puts above left the position at length, so this rewinds it so that GL
                    // reads from the first texture coordinate.
                    program.textureCoordsBuffer.rewind()
                    GLES20.glEnableVertexAttribArray(coordsHandle.attributeIndex)
                    GlCheck.checkError("glEnableVertexAttribArray")
                    GLES20.glVertexAttribPointer(coordsHandle.attributeIndex, 2, GlConst.FLOAT, false, strideBytes, program.textureCoordsBuffer)
                    GlCheck.checkError("glVertexAttribPointer")
                }

                GlCheck.checkError("glDrawArrays start")
                // The vertex count is the number of floats divided by coordsPerVertex, for example
                // 8 / 2 = 4 vertices.
                GLES20.glDrawArrays(GlConst.DRAW_MODE, 0, shape.vertexArray.limit() / coordsPerVertex)
                GlCheck.checkError("glDrawArrays end")

                // disable vertex arrays
                GLES20.glDisableVertexAttribArray(program.positionHandle.attributeIndex)
                val coordsHandleAfterDraw = program.textureCoordsHandle
                if (coordsHandleAfterDraw != null) {
                    GLES20.glDisableVertexAttribArray(coordsHandleAfterDraw.attributeIndex)
                }
                val boundTexture = program.texture
                if (boundTexture != null) {
                    boundTexture.unbind()
                }
                GlCheck.checkError("onPostDraw end")
                Unit
            }
            1 -> {
                // Case 1 works from the newest pending visibility request backwards, then stores
                // the scroll delta still needed into first.
                val node = receiver as ScrollIntoViewNode
                val queue = node.requestQueue
                // Resume the most recent requests whose bounds are already fully visible.
                while (true) {
                    val pending = queue.items
                    val size = pending.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (pending.content[size - 1] as VisibilityRequest).currentBounds.invoke()
                    // A request whose current bounds are null is resumed as well; the loop stops
                    // at the first request whose bounds are not fully visible, leaving it and all
                    // older requests queued.
                    if (if (bounds == null) false else !node.isFullyVisible(bounds, node.viewportSize)) {
                        break
                    }
                    val remaining = queue.items
                    (remaining.removeAt(remaining.size - 1) as VisibilityRequest).continuation.resumeWith(Result.success(Unit))
                }
                // Tracking of the focused child stops once that child's bounds are fully inside
                // the viewport.
                if (node.trackingFocusedChild) {
                    val focusedBounds = node.focusedChildBounds()
                    if (focusedBounds != null && node.isFullyVisible(focusedBounds, node.viewportSize)) {
                        node.trackingFocusedChild = false
                    }
                }
                val delta = ScrollIntoViewNode.computeScrollDelta(node, second as ScrollSpec)
                (first as ScrollAmount).value = delta
                Unit
            }
            2 -> {
                // Case 2 builds a field session from the current layout snapshot, the controller
                // and a snapshot of its current selection range.
                val snapshot = (receiver as ComputedState).value as LayoutSnapshot
                val controller = first as FieldController
                val range = controller.state.selection.value as IntRange
                val selection = SelectionSnapshot(range, snapshot)
                FieldSession(controller, snapshot, second as FieldCallbacks, selection)
            }
            3 -> {
                val source = (receiver as ValueState).value as ItemSource
                val content = (first as ValueState).value as Function1<*, *>
                // The item count is evaluated once, here, and fixed in the provider.
                val count = ((second as Function0<*>).invoke() as Number).toInt()
                ItemProvider(source, content, count)
            }
            4 -> {
                val coordinates = first as Coordinates
                val provider = second as BoundsProvider
                val requester = receiver as RequesterNode
                // Case 4 returns the requester's local bounds shifted by the scroll node's
                // relocation offset, or null when there are no local bounds.
                val bounds = RequesterNode.localBounds(requester, coordinates, provider)
                if (bounds != null) {
                    val scrollNode = requester.scrollNode
                    // A viewport size equal to 0L is reported as an illegal state, because the
                    // parents have not been placed yet.
                    if (SizeUtils.isEqual(scrollNode.viewportSize, 0L)) {
                        Errors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // The xor flips the highest bit of each 32-bit half of the packed offset
                    // before it is used for the translation.
                    bounds.translate(scrollNode.relocationOffset(bounds, scrollNode.viewportSize) xor 0x8000000080000000uL.toLong())
                } else {
                    null
                }
            }
            5 -> {
                // Case 5 undoes a pairing: it removes the attach listener from the view and the
                // release listener from the holder stored in the view's tags.
                val view: View = receiver as HostView
                view.removeOnAttachStateChangeListener(first as AttachListener)
                val listener = second as ReleaseListener
                ViewTags.listenerHolder(view).listeners.remove(listener)
                Unit
            }
            6 -> {
                // With UNDISPATCHED, the tracking block starts running on the calling thread until
                // its first suspension, rather than being scheduled first.
                val start = CoroutineStart.UNDISPATCHED
                val block = TrackingBlock(first as ValueState, second as ValueTracker, null)
                (receiver as CoroutineScope).launch(start = start, block = block)
                Unit
            }
            7 -> {
                val link = (first as AnnotatedRange).item as LinkTarget
                val uriOpener = second as UriOpener
                // For a URL link, the link's own listener takes precedence; the URL is opened with
                // an ACTION_VIEW intent only when there is no listener.
                if (link is UrlLink) {
                    var handled: Any? = null
                    val listener = link.listener
                    if (listener != null) {
                        listener.a(link)
                        handled = Unit
                    }
                    if (handled == null) {
                        try {
                            val url = link.url
                            try {
                                uriOpener.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: ActivityNotFoundException) {
                                // A missing handler activity becomes an IllegalArgumentException,
                                // which the outer catch drops, so an unopenable URL leads to no
                                // action.
                                throw IllegalArgumentException("Can't open $url.", e)
                            }
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                } else if (link is ClickableLink) {
                    // A clickable link only notifies its listener. Other link types are ignored.
                    val listener = link.listener
                    if (listener != null) {
                        listener.a(link)
                    }
                }
                Unit
            }
            8 -> {
                (receiver as l_2).f.c(first as ViewGroup, second)
                Unit
            }
            9 -> {
                val sheet = receiver as BottomSheetController
                // Case 9 hides the sheet only if the swipe state accepts the Hidden position. The
                // completion handler then gets the sheet and the onHidden callback once the hide
                // job ends.
                if (sheet.swipeState.confirmChange(SheetPosition.Hidden)) {
                    val hideBlock = HideSheetBlock(sheet, null)
                    val job = (first as CoroutineScope).launch(block = hideBlock)
                    val onHidden = second as Function0<*>
                    job.invokeOnCompletion(HideCompletion(sheet, onHidden, 0))
                }
                Unit
            }
            10 -> {
                // Case 10 expands the sheet only if the swipe state accepts Expanded, but returns
                // true either way.
                if ((receiver as BottomSheetController).swipeState.confirmChange(SheetPosition.Expanded)) {
                    val expandBlock = ExpandSheetBlock(second as BottomSheetController, null)
                    (first as CoroutineScope).launch(block = expandBlock)
                }
                true
            }
            11 -> {
                val controller = receiver as ReplayController
                // Case 11 schedules a snapshot only when the controller is enabled and the SDK
                // name is not "posthog-flutter".
                if (controller.isEnabled && controller.config.sdkName != "posthog-flutter") {
                    // The timestamp is taken now, when the task is submitted, not when the
                    // executor later runs it.
                    val timestamp = controller.config.dateProvider.currentTimeMillis()
                    controller.executor.value.submit(SnapshotTask(controller, first as View, second as Window, timestamp))
                }
                Unit
            }
            12 -> {
                val composer = receiver as NodeComposer
                val tracker = composer.changeTracker
                val changeList = first as ChangeList
                val scope = second as ScopeState
                val previousChangeList = tracker.changeList
                // The nested finally blocks restore the change list, the current scope,
                // groupCounts, pendingScopes and the active flag in reverse order of saving,
                // however the inner block exits.
                try {
                    tracker.changeList = changeList
                    val previousScope = composer.currentScope
                    val previousGroupCounts = composer.groupCounts
                    val previousPendingScopes = composer.pendingScopes
                    // groupCounts and pendingScopes are cleared for the duration of the block and
                    // put back in the middle finally.
                    composer.groupCounts = null
                    composer.pendingScopes = null
                    try {
                        composer.currentScope = scope
                        val previousActive = tracker.isActive
                        try {
                            tracker.isActive = false
                            throw NullPointerException()
                        } finally {
                            tracker.isActive = previousActive
                        }
                    } finally {
                        composer.currentScope = previousScope
                        composer.groupCounts = previousGroupCounts
                        composer.pendingScopes = previousPendingScopes
                    }
                } finally {
                    tracker.changeList = previousChangeList
                }
            }
            13 -> {
                val config = first as w_2?
                if (config != null) {
                    val strategy = second as c_2
                    strategy.i?.j("config.height", config.b.toString())
                    strategy.i?.j("config.width", config.a.toString())
                    strategy.i?.j("config.frame-rate", config.e.toString())
                    strategy.i?.j("config.bit-rate", config.f.toString())
                }
                Unit
            }
            14 -> {
                (second as c_2).i?.j("replay.id", (first as SentryId?).toString())
                Unit
            }
            15 -> {
                (second as c_2).i?.j("segment.id", (first as Int?).toString())
                Unit
            }
            16 -> {
                (second as c_2).i?.j("replay.type", (first as SentryReplayEvent.ReplayType?).toString())
                Unit
            }
            17 -> {
                val recorder = (second as c_2).i
                if (recorder != null) {
                    val date = first as Date?
                    val timestamp = if (date != null) Utils.formatDate(date) else null
                    // Unlike cases 14 to 16 and 18, a null date passes null itself rather than the
                    // string "null".
                    recorder.j("segment.timestamp", timestamp)
                }
                Unit
            }
            18 -> {
                (second as c_2).i?.j("replay.screen-at-start", (first as String?).toString())
                Unit
            }
            19 -> {
                val cleaner = (receiver as PinningPolicy).chainCleaner
                var certificates = first as List<Certificate>
                // Case 19 uses the cleaned chain when a cleaner exists and returns a non-null
                // list; otherwise the original certificates are kept.
                if (cleaner != null) {
                    val cleaned = cleaner.clean(second as String, certificates)
                    if (cleaned != null) {
                        certificates = cleaned
                    }
                }
                // Each certificate is cast to X509Certificate, so any other certificate type
                // raises a ClassCastException.
                certificates.map { certificate ->
                    certificate as X509Certificate
                }
            }
            else -> {
                // The fallback requires a cleaner, since the !! throws NullPointerException when
                // chainCleaner is null. It cleans the handshake's peer certificates against the
                // endpoint's host.
                val cleaner = (receiver as PinningPolicy).chainCleaner!!
                val peerCertificates = (first as SessionHandshake).peerCertificates()
                cleaner.clean((second as Endpoint).url.host, peerCertificates)
            }
        }
    }
}
