/*
 * Checks MultiCaseAction, whose invoke runs one of many unrelated actions chosen by an integer
 * case over three arguments. Each test fixes one case and asserts the returned value or the side
 * effects on its arguments. Tests share a Robolectric activity, a scope on the unconfined
 * dispatcher, and two issuers taken from the platform's default trust manager as a sample
 * certificate chain. One test uses a four-argument constructor with no case number.
 */
package app.render

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.l_2
import bringinto.RequesterNode
import capture.SnapshotTask
import changes.ChangeList
import common.Utils
import geometry.Rect
import http.*
import io.sentry.android.replay.*
import io.sentry.android.replay.capture.c_2
import io.sentry.SentryReplayEvent.ReplayType
import items.ItemSource
import java.net.URL
import java.security.KeyStore
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.*
import layout.Coordinates
import links.*
import listing.ItemProvider
import offsets.Offsets
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.*
import runtime.*
import scroll.*
import session.replay.*
import shape.Shape
import sheet.*
import textfield.*
import tracking.ValueTracker
import viewrequest.BoundsProvider
import viewtags.ViewTags

/**
 * Returns the action's result, which cases that compute a value are checked against.
 */
fun m(r: Any?, f: Any?, s: Any?, n: Int) = MultiCaseAction(r, f, s, n).invoke()

/**
 * Puts 100 in the upper 32 bits and 100 in the lower 32, a 100 by 100 size in one Long.
 */
const val VIEWPORT = (100L shl 32) or 100L

@RunWith(RobolectricTestRunner::class)
class MultiCaseActionTest {
    val activity: Activity = Robolectric.setupActivity(Activity::class.java)
    val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Initialising with a null KeyStore loads the platform's default trusted roots.
     */
    val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers[0] as X509TrustManager
    val roots = trust.acceptedIssuers.take(2)

    @Test
    fun texturedDrawBuildsCoordsOncePerShape() {
        val program = TextureProgram(1)
        val shape = Shape(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        m(program, shape, FloatArray(16), 0)
        val coords = FloatArray(8).also { program.textureCoordsBuffer.get(it) }
        // The shape spans -1..1 on both axes, so its corners map to 0 or 1.
        assertArrayEquals(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f), coords, 0f)
        shape.vertexArray.put(0, -3f)
        // The vertex was changed in place on the same Shape, so coordinates are not rebuilt and
        // the left bound stays -1.
        m(program, shape, FloatArray(16), 0)
        assertEquals(-1f, program.textureBounds.left)
        m(program, Shape(-3f, -1f, 1f, -1f, -1f, 1f, 1f, 1f), FloatArray(16), 0)
        // A new Shape with left -3 rebuilds: its third vertex x, -1, maps to (-1 + 3) / (1 + 3) =
        // 0.5.
        assertEquals(listOf(-3f, .5f), listOf(program.textureBounds.left, program.textureCoordsBuffer.get(4)))
    }

    @Test
    fun scrollStepResumesVisibleRequestsFromTheNewest() {
        val node = ScrollIntoViewNode(VIEWPORT).apply {
            trackingFocusedChild = true
            focusedBounds = Rect(0f, 0f, 10f, 10f)
        }
        val resumed = mutableListOf<Any>()
        fun request(top: Float) = VisibilityRequest({ Rect(0f, top, 10f, top + 10) }, Continuation(EmptyCoroutineContext) { resumed += it })
        // The request at 150..160 lies outside the 100-high viewport, while both requests at 0 lie
        // inside it.
        listOf(0f, 150f, 0f).forEach { node.requestQueue.items.add(request(it)) }
        val amount = ScrollAmount()
        m(node, amount, ScrollSpec(), 1)
        // Resuming starts from the newest request and stops at the first one that is not visible.
        // Only the last request at 0 resumes, leaving 2 queued, and the scroll amount is 60, the
        // 160 bottom minus the 100 viewport.
        assertEquals(listOf(Result.success(Unit)), resumed)
        assertEquals(2, node.requestQueue.items.size)
        assertFalse(node.trackingFocusedChild)
        assertEquals(60f, amount.value)
    }

    @Test
    fun textFieldSessionKeepsItsParts() {
        val layout = LayoutSnapshot()
        val controller = FieldController(FieldState(1..3))
        val session = m(ComputedState { layout }, controller, FieldCallbacks(), 2) as FieldSession
        assertSame(controller, session.controller)
        // The selection takes its layout from the computed state and its range from the field
        // state.
        assertSame(layout, session.selection.layout)
        assertEquals(1..3, session.selection.range)
    }

    @Test
    fun itemProviderTakesTheCurrentCount() {
        val source = ValueState(ItemSource())
        val content = ValueState { _: Int -> "item" }
        // The count comes from the third argument's lambda.
        assertEquals(3, (m(source, content, { 3 }, 3) as ItemProvider).itemCount)
    }

    @Test
    fun bringIntoViewMovesBoundsAgainstTheRelocation() {
        val root = Coordinates(null, 0L, VIEWPORT)
        val child = Coordinates(root, Offsets.of(0f, 150f), 0L)
        val node = RequesterNode(ScrollIntoViewNode(VIEWPORT), root)
        val bounds = BoundsProvider { Rect(0f, 0f, 10f, 10f) }
        // The child's bounds sit at 150..160 in the root, and moving them against the scroll
        // needed to fit a 100-high viewport (60) gives a top of 90. Null bounds give null.
        assertEquals(90f, (m(node, child, bounds, 4) as Rect).top)
        assertNull(m(node, child, BoundsProvider { null }, 4))
        node.scrollNode.viewportSize = 0L
        // A zero viewport size counts as not yet placed.
        val e = assertThrows(IllegalStateException::class.java) { m(node, child, bounds, 4) }
        assertEquals("Expected BringIntoViewRequester to not be used before parents are placed.", e.message)
    }

    @Test
    fun disposerDetachesBothListeners() {
        val view = HostView(activity)
        var calls = 0
        val attach = object : AttachListener {
            override fun onViewAttachedToWindow(v: View) { calls++ }
            override fun onViewDetachedFromWindow(v: View) { calls++ }
        }
        val release = ReleaseListener {}
        view.addOnAttachStateChangeListener(attach)
        ViewTags.listenerHolder(view).listeners += release
        // Run before the view attaches, so calls must stay 0 and the release listener must be
        // gone.
        m(view, attach, release, 5)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, calls)
        assertTrue(ViewTags.listenerHolder(view).listeners.isEmpty())
    }

    @Test
    fun trackingLaunchRunsUntilItsFirstSuspension() {
        val scope = CoroutineScope(Job())
        val tracker = ValueTracker()
        // The unconfined start means "a" is collected before m returns. Cancelling stops the
        // collection.
        m(scope, ValueState("a"), tracker, 6)
        assertEquals(listOf("a"), tracker.values)
        scope.cancel()
    }

    @Test
    fun linkClickPrefersTheListenerThenOpensTheUrl() {
        val clicked = mutableListOf<LinkTarget>()
        val opener = UriOpener(activity)
        val links = listOf(UrlLink("https://a.b/") { clicked += it }, ClickableLink("t") { clicked += it })
        // A link with its own listener calls the listener and starts no activity, whether it has a
        // URL or not.
        links.forEach { m(null, AnnotatedRange(it), opener, 7) }
        assertEquals(links, clicked)
        assertNull(shadowOf(activity).nextStartedActivity)
        m(null, AnnotatedRange(UrlLink("https://a.b/")), opener, 7)
        assertEquals(Uri.parse("https://a.b/"), shadowOf(activity).nextStartedActivity.data)
        // With activity checking on, nothing can handle the URL, so opening must neither throw out
        // of the action nor start anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        m(null, AnnotatedRange(UrlLink("https://a.b/")), opener, 7)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun fragmentTransitionGoesToTheImpl() {
        var seen: Any? = null
        val effect = l_2(object : FragmentTransitionImpl() {
            override fun c(container: ViewGroup, transition: Any?) { seen = container to transition }
        })
        val container = FrameLayout(activity)
        // The container and transition reach the implementation's c unchanged.
        m(effect, container, "fade", 8)
        assertEquals(container to "fade", seen)
    }

    @Test
    fun hideRunsOnlyWhenConfirmedAndReportsHidden() {
        var allow = false
        var hidden = 0
        val sheet = BottomSheetController(SwipeState { allow })
        sheet.swipeState.currentValue = SheetPosition.Expanded
        // The swipe state refuses while allow is false, so the hide callback must not run.
        m(sheet, scope, { hidden++ }, 9)
        assertEquals(0, hidden)
        allow = true
        m(sheet, scope, { hidden++ }, 9)
        assertEquals(1, hidden)
    }

    @Test
    fun expandActionIsHandledEitherWay() {
        var allow = false
        val target = BottomSheetController(SwipeState { true })
        val sheet = BottomSheetController(SwipeState { allow })
        // The action reports handled either way. The target becomes Hidden when the sheet refuses
        // and Expanded when it allows.
        assertEquals(true, m(sheet, scope, target, 10))
        assertEquals(SheetPosition.Hidden, target.swipeState.currentValue)
        allow = true
        assertEquals(true, m(sheet, scope, target, 10))
        assertEquals(SheetPosition.Expanded, target.swipeState.currentValue)
    }

    @Test
    fun replayTriggerSubmitsAStampedSnapshot() {
        val tasks = mutableListOf<Runnable>()
        val executor = object : ScheduledThreadPoolExecutor(1) {
            override fun submit(task: Runnable) = CompletableFuture<Any>().also { tasks += task }
        }
        val view = activity.window.decorView
        // Only a task submitted to the executor is recorded, and dateProvider fixes its timestamp
        // at 42.
        fun trigger(sdk: String?, on: Boolean) =
            m(ReplayController(view, ReplayConfig(sdkName = sdk, dateProvider = { 42 }), lazy { executor }).apply { isEnabled = on }, view, activity.window, 11)
        trigger(null, false)
        trigger("posthog-flutter", true)
        trigger(null, true)
        // Disabled capture and a non-null sdkName both skip the snapshot, so only the third
        // trigger submits.
        assertEquals(listOf(42L), tasks.map { (it as SnapshotTask).timestamp })
    }

    @Test
    fun composerStateIsRestoredAfterTheBody() {
        val changes = ChangeList()
        val composer = NodeComposer(ChangeTracker(changes)).apply { groupCounts = 1; pendingScopes = changes }
        // The body is expected to throw, and the assertions below check that composer state was
        // still restored afterwards.
        assertThrows(NullPointerException::class.java) {
            MultiCaseAction(composer, ChangeList(), ScopeState(), ContentReference()).invoke()
        }
        assertSame(changes, composer.changeTracker.changeList)
        assertEquals(1, composer.groupCounts)
        assertSame(changes, composer.pendingScopes)
        assertNull(composer.currentScope)
        assertTrue(composer.changeTracker.isActive)
    }

    @Test
    fun recorderAttributesAreSavedInOrder() {
        val cache = ReplayCache()
        val strategy = c_2(cache)
        // Index i runs case 13 + i, so each value is written under its own key. Null values are
        // stored as the text "null".
        listOf(w_2(1, 2, 3, 4), null, 5, ReplayType.SESSION, Date(0), null).forEachIndexed { i, v -> m(null, v, strategy, 13 + i) }
        // A strategy with no cache must accept the write without throwing or touching the first
        // cache.
        m(null, w_2(1, 2, 3, 4), c_2(null), 13)
        assertEquals(
            listOf("config.height" to "2", "config.width" to "1", "config.frame-rate" to "3", "config.bit-rate" to "4",
                "replay.id" to "null", "segment.id" to "5", "replay.type" to "SESSION",
                "segment.timestamp" to Utils.formatDate(Date(0)), "replay.screen-at-start" to "null"),
            cache.values.toList(),
        )
        // Case 17 with null removes the segment timestamp.
        m(null, null, strategy, 17)
        assertFalse("segment.timestamp" in cache.values)
    }

    @Test
    fun pinnedChainIsCleanedWhenACleanerIsSet() {
        // Without a cleaner the chain comes back unchanged, and with one it is cut to the first
        // certificate.
        assertEquals(roots, m(PinningPolicy(null), roots, "a.b", 19))
        assertEquals(roots.take(1), m(PinningPolicy(ChainCleaner(trust)), roots, "a.b", 19))
    }

    @Test
    fun peerChainGoesThroughTheCleaner() {
        val endpoint = Endpoint(URL("https://a.b/"))
        // Case 20 cleans the handshake's peer chain. Without a cleaner it throws a
        // NullPointerException.
        assertEquals(roots.take(1), m(PinningPolicy(ChainCleaner(trust)), SessionHandshake(roots), endpoint, 20))
        assertThrows(NullPointerException::class.java) { m(PinningPolicy(null), SessionHandshake(roots), endpoint, 20) }
    }
}
