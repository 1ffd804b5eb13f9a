/*
 * Drives MultiWrapper, whose constructor arguments select its behaviour, across spring specs,
 * paging hints, RecyclerView position bookkeeping, messaging, caching and media. The RecyclerView
 * tests share one view. The holder helper either attaches a holder's view with layout params that
 * point back at it, or puts the holder among the cached views. Each test then checks how a
 * position or update call changed both groups. Most other tests wrap a single collaborator through
 * mw and assert on what the call did to it.
 */
package app.core

import android.os.*
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import anim.*
import app.adapter.*
import cache.*
import channel.*
import coil.compose.AsyncImagePainter.State.Loading
import io.ably.lib.types.ErrorInfo
import java.util.concurrent.*
import list.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.util.ReflectionHelpers.setStaticField
import paging.LoadKind
import transform.*

@RunWith(RobolectricTestRunner::class)
class MultiWrapperTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val rv = RecyclerView(ctx)
    private val iae = IllegalArgumentException::class.java

    private fun <T> eq(a: T, b: T) = assertEquals(a, b)

    private fun mw(target: Any?) = MultiWrapper(target, 0)

    // Attached holders start with clean insets, so tests can see which ones an update marks dirty.
    // Detached holders go into cachedViews instead.
    private fun holder(pos: Int, attach: Boolean = true) = ItemHolder(View(ctx)).also { h ->
        h.position = pos
        if (attach) rv.addView(h.itemView, ItemLayoutParams(1, 1).apply { holder = h; insetsDirty = false })
        else rv.i.cachedViews.add(h)
    }
    @Test fun springSpecs() {
        // The expected threshold, 3f, equals the third component of the vector.
        eq(3f, (MultiWrapper(Vector3D(1f, 2f, 3f), 0.5f, 200f).get(2) as FloatSpringSpec).visibilityThreshold)
        val a = Vector1D(0f); val b = Vector1D(10f); val w = MultiWrapper(1f, 100f, null)
        // A null threshold gives the same duration as an explicit 0.01.
        eq(w.durationNanos(a, b, a), MultiWrapper(1f, 100f, Vector1D(0.01f)).durationNanos(a, b, a))
        // At 0.1 s with 100 as stiffness, the natural frequency is 10. The expected values then
        // match a critically damped spring from 0 to 10: 10·(1 − 2e⁻¹) ≈ 2.642 and 10·100·0.1·e⁻¹
        // ≈ 36.79.
        assertEquals(2.642f, w.valueFromNanos(100_000_000, a, b, a).get(0), 0.01f)
        assertEquals(36.79f, w.velocityFromNanos(100_000_000, a, b, a).get(0), 0.05f)
        assertEquals(0f, w.endVelocity(a, b, a).get(0), 0.01f)
    }
    @Test fun viewTracker() {
        val view = View(ctx)
        eq(view, (MultiWrapper(view).target as tracking.ViewTracker).view)
    }
    @Test fun hintsByLoadKind() {
        val w = MultiWrapper(17)
        // PREPEND and APPEND have separate hint holders. REFRESH has none and is rejected.
        assertNotSame(w.getHints(LoadKind.PREPEND), w.getHints(LoadKind.APPEND))
        assertThrows(iae) { w.getHints(LoadKind.REFRESH) }
    }
    @Test fun depthSortedSet() {
        val w = MultiWrapper(28); val deep = layout.UiNode(2, true); val top = layout.UiNode(1, false)
        w.addNode(deep)
        w.addNode(top)
        // The nodes come out with top before deep, whatever the insertion order.
        eq("[$top, $deep]", w.toString())
        assertTrue(w.removeNode(top))
        // Removing the same node a second time reports false.
        assertFalse(w.removeNode(top))
        eq(3, org.robolectric.shadows.ShadowLog.getLogsForTag("ErrorReporter").size)
    }
    @Test fun mediaItemLists() {
        val items = Array(2) { androidx.media3.transformer.EditedMediaItem.Builder(androidx.media3.common.MediaItem.Builder().build()).build() }
        // Both an array and an ArrayList become an ImmutableListBuilder holding the same items in
        // order.
        eq(items.toList(), (MultiWrapper(items).target as collect.ImmutableListBuilder<*>).build())
        eq(listOf(1), (MultiWrapper(arrayListOf(1)).target as collect.ImmutableListBuilder<*>).build())
    }
    @Test fun pushBroadcastReachesChannel() {
        var got: String? = null
        // Constructing the wrapper registers a local receiver. The broadcast reaches the channel
        // only after the main looper idles, and the channel then receives pushOnMessage.
        MultiWrapper(ctx, app.push.dartChannel { c, _ -> got = c.a })
        app.broadcast.LocalBroadcasts.of(ctx).sendBroadcast(android.content.Intent("io.ably.ably_flutter.PUSH_ON_MESSAGE_RECEIVED"))
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        eq("pushOnMessage", got)
    }
    @Test fun completionCallback() {
        val log = ArrayList<Any?>(); val info = ErrorInfo("x", 400, 40000)
        val w = mw(object : callbacks.CompletionListener {
            override fun onSuccess() { log += "ok" }
            override fun onError(e: ErrorInfo?) { log += e }
        })
        w.onSuccess(null as Void?)
        w.onError(info)
        eq(listOf("ok", info), log)
    }
    @Test fun cacheLookup() {
        val editor = CacheEditor(DiskCache(ctx.cacheDir), CacheEntry("k"))
        // The lookup misses until the editor's file has content, and then returns a snapshot that
        // reads that content.
        assertNull(mw(editor).lookup())
        editor.file.writeText("v")
        eq("v", mw(editor).lookup()!!.snapshot.readText())
    }
    @Test fun markRangeUpdated() {
        val attached = (2..5).map { holder(it) }; holder(3, false); val after = holder(5, false)
        // Start 3 with count 2 covers positions 3 and 4. Those attached holders get flags 1026 and
        // dirty insets, while 2 and 5 stay untouched. The cached holder at 3 is dropped and the
        // one at 5 is kept.
        mw(rv).markRangeUpdated(3, 2)
        eq(listOf(0, 1026, 1026, 0), attached.map { it.flags })
        eq(listOf(false, true, true, false), attached.map { (it.itemView.layoutParams as ItemLayoutParams).insetsDirty })
        eq(listOf(after), rv.i.cachedViews)
        assertTrue(rv.z0)
    }
    @Test fun offsetPositionsForMove() {
        val all = (1..6).map { holder(it) } + (1..6).map { holder(it, false) }
        // Moving 2 to 5 puts that item at 5 and shifts 3, 4 and 5 down to 2, 3 and 4, in attached
        // and cached holders alike. Moving 5 back to 2 reverses this.
        mw(rv).offsetPositionsForMove(2, 5)
        eq(listOf(1, 5, 2, 3, 4, 6).let { it + it }, all.map { it.position })
        mw(rv).offsetPositionsForMove(5, 2)
        eq((1..6).toList().let { it + it }, all.map { it.position })
        assertTrue(rv.v0.structureChanged && rv.y0)
    }
    @Test fun offsetPositionsForInsert() {
        val all = listOf(holder(3), holder(4), holder(5).apply { addFlags(128) }, holder(4, false))
        // Inserting 2 items at 4 shifts positions from 4 upward by 2, so both holders at 4 become
        // 6 and the one at 3 stays. The holder flagged 128 keeps position 5.
        mw(rv).offsetPositionsForInsert(4, 2)
        eq(listOf(3, 6, 5, 6), all.map { it.position })
        assertTrue(rv.v0.structureChanged && rv.y0)
    }
    @Test fun findViewHolderByPosition() {
        val hidden = holder(1).also { rv.w.hiddenViews.add(it.itemView) }
        // The hidden holder is found while it is the only match. A visible holder at the same
        // position takes precedence.
        eq(hidden, mw(rv).findViewHolderByPosition(1))
        val visible = holder(1)
        eq(visible, mw(rv).findViewHolderByPosition(1))
        holder(2).addFlags(8)
        // A holder flagged 8 is skipped, so position 2 finds nothing.
        assertNull(mw(rv).findViewHolderByPosition(2))
    }
    @Test fun dispatchUpdate() {
        val log = ArrayList<String>()
        rv.D = object : RecyclerView.LayoutManager() {
            override fun onItemsAdded(p: Int, n: Int) { log += "a$p$n" }
            override fun onItemsRemoved(p: Int, n: Int) { log += "r$p$n" }
            override fun onItemsUpdated(p: Int, n: Int) { log += "u$p$n" }
            override fun onItemsMoved(p: Int, n: Int) { log += "m$p$n" }
        }
        // Each command is also its own start position, with count 3. So 1, 2, 4 and 8 log add,
        // remove, update and move, and 16 reaches no callback.
        for (cmd in listOf(1, 2, 4, 8, 16)) mw(rv).dispatchUpdate(ItemUpdate(cmd, cmd, 3))
        eq(listOf("a13", "r23", "u43", "m83"), log)
    }
    @Test fun registerListenerAndBinding() {
        val registry = events.ListenerRegistry(); val l = listeners.UpdateListener {}; val w = mw(registry)
        w.registerListener(l)
        // The listener is registered with tag 12, and the binding's owner is the wrapper itself.
        eq(l to 12, registry.listeners.single().let { it.value to it.tag })
        eq(w, w.newListenerBinding().owner)
    }
    @Test fun painterLoadingState() {
        val painter = coil.compose.AsyncImagePainter(); val d = android.graphics.drawable.ColorDrawable(); val w = mw(painter)
        w.onStart(d)
        // Starting with a drawable sets a Loading state that wraps it. Starting with null leaves
        // Loading with no painter.
        eq(d, (painter.state as Loading).painter!!.drawable)
        w.onStart(null)
        assertNull((painter.state as Loading).painter)
    }
    @Test fun messengerDelegation() {
        val w = mw(engine.MessengerDelegate()); val got = ArrayList<Any?>(); val buf = java.nio.ByteBuffer.allocate(1)
        // The handler records each message and replies with it. send therefore adds buf twice,
        // from the handler and the reply, and sendOneWay adds it a third time.
        w.setMessageHandler("c") { m, r -> got += m; r.a(m) }
        w.send("c", buf) { got += it }
        w.sendOneWay("c", buf)
        eq(listOf(buf, buf, buf), got)
        val latch = CountDownLatch(1)
        // A handler on a background queue runs off the test thread, so the latch waits up to 5 s
        // for it.
        w.setHandlerOnQueue("c", { _, _ -> latch.countDown() }, w.makeBackgroundQueue(QueueOptions()))
        w.sendOneWay("c", buf)
        assertTrue(latch.await(5, TimeUnit.SECONDS))
    }
    @Test fun snapApproach() = kotlinx.coroutines.runBlocking {
        var moved = 0f; var remaining = 1f
        // For an offset of -120, the deltas passed to the scroll callback add up to 120. The
        // remaining offset and the value given to the last callback sum to 0.
        val r = mw(app.media.ForwardingDelegate(app.unit.Density(1f))).approach({ it.also { moved += it } }, -120f, 800f) { remaining = it }
        assertEquals(120f, moved, 0.01f)
        assertEquals(0f, r.remainingOffset + remaining, 0.01f)
    }
    @Test fun prepareRead() {
        val handler = Handler(Looper.getMainLooper()); val t = Transformer(Worker(util.HandlerWrapper(handler))); val w = mw(t)
        // A negative position and a zero file size both fail with IllegalArgumentException.
        assertThrows(iae) { w.prepareRead(-5, 10) }
        eq("Invalid file size = 0", assertThrows(iae) { w.prepareRead(5, 0) }.message)
        t.worker.released = true
        // On a released worker the call throws IllegalStateException, but the request has already
        // recorded 7 and 9.
        assertThrows(IllegalStateException::class.java) { w.prepareRead(7, 9) }
        eq(7L to 9L, t.request.position to t.request.fileSize)
        t.worker.released = false
        // These two values pass the checks that -5 and 0 failed, and the call posts message 4 to
        // the handler.
        w.prepareRead(-9223372036854775807L, -1L)
        assertTrue(handler.hasMessages(4))
    }
    @Test fun verticalBounds() {
        rv.setPadding(0, 10, 0, 24)
        rv.layout(0, 0, 100, 1000)
        val child = View(ctx)
        rv.addView(child, ItemLayoutParams(1, 1).apply { decorInsets.set(0, 8, 0, 6); topMargin = 4; bottomMargin = 2 })
        child.layout(0, 100, 10, 200)
        val w = mw(ItemLayout(rv))
        // Parent start is the top padding, 10, and parent end is 1000 − 24 = 976. Child start is
        // 100 − 8 − 4 = 88 and child end is 200 + 6 + 2 = 208, counting decor insets and margins.
        eq(listOf(10, 976, 88, 208), listOf(w.parentStart(), w.parentEnd(), w.childStart(child), w.childEnd(child)))
        eq(child, w.childAt(0))
    }
    @Test fun bindingReport() {
        val client = client.ServiceClient(); val w = mw(client); val failed = connection.ConnectionOutcome(7); var got: Any? = null
        // Before a failure handler is installed, a failed outcome is dropped. Once one is
        // installed, it receives that same outcome.
        w.onBindingReported(failed)
        client.o = com.google.android.gms.common.internal.a_2.Holder(api.ConnectionFailureHandler { got = it })
        w.onBindingReported(failed)
        eq(failed, got)
        // Outcome 0 takes the other branch, which sets requestedScopes.
        w.onBindingReported(connection.ConnectionOutcome(0))
        eq(client.w, client.requestedScopes)
    }
    @Test fun msgpackBody() {
        val bytes = byteArrayOf(1)
        // The body reports the msgpack content type and hands back the same array.
        eq("application/x-msgpack", mw(bytes).contentType())
        eq(bytes, mw(bytes).encoded())
    }
    @Test fun imageFormatSupport() {
        fun s(mime: String?) = MultiWrapper(0).getImageFormatSupport(format.MediaFormat(mime))
        // At the default SDK, png, avif and heif report 4, gif reports 1, and a null or video type
        // reports 0.
        eq(listOf(4, 4, 4, 1, 0, 0), listOf("image/png", "image/avif", "image/heif", "image/gif", null, "video/mp4").map(::s))
        val sdk = Build.VERSION.SDK_INT
        // At SDK 33, avif drops to 1 while heic reports 4. The static SDK_INT is put back
        // afterwards.
        setStaticField(Build.VERSION::class.java, "SDK_INT", 33)
        eq(listOf(1, 4), listOf(s("image/avif"), s("image/heic")))
        setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }
}
