/*
 * Drives WrapperAdapter under Robolectric. Each test builds the adapter around one kind of
 * collaborator, such as a shortcut, a broadcast receiver, a cache, a coroutine queue, a pointer
 * stream or a pull animation. It then checks the result of the method that collaborator enables.
 * The Input reader feeds in-memory bytes to the ID3 test. The waiters helper parks two coroutines
 * in the adapter's request vector, so the cancel and resume tests can check what each call does to
 * them. AnimatableStateTest covers the animation state object's bounds, animateTo, stop and
 * snapTo.
 */
package app.adapter

import android.content.*
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.*
import android.util.*
import androidx.compose.ui.platform.AndroidComposeView
import androidx.profileinstaller.ProfileInstallReceiver
import app.unit.Density
import coil.compose.AsyncImagePainter
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.t_2
import com.google.gson.JsonParser
import extractor.InputReader
import imagecache.CacheKey
import io.ably.lib.types.*
import io.ably.lib.util.Serialisation
import java.io.EOFException
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import javax.crypto.Cipher
import kotlinx.coroutines.*
import layout.LayoutEntry
import media.*
import memorycache.BitmapStore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import paging.*
import playback.CompositionSettings
import pointer.*
import realtime.*
import support.PendingRequest
import util.PointerEventData
import vectors.ObjectVector
import video.*
import widgets.EntryList

/**
 * In-memory InputReader for the ID3 test. Only peeking is implemented, and peekPosition is the
 * single cursor the assertions read back.
 */
class Input(private val bytes: ByteArray) : InputReader {
    override var peekPosition = 0L
    /**
     * Throws EOFException when the peek would run past the array, for example 10 bytes requested
     * at position 15 of a 20-byte input. Otherwise it copies and advances, so it never returns
     * false, even when allowEndOfInput is true.
     */
    override fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        if (peekPosition + length > bytes.size) throw EOFException()
        System.arraycopy(bytes, peekPosition.toInt(), target, offset, length)
        return advancePeek(length, allowEndOfInput)
    }
    /**
     * Moves the cursor without any bounds check and reports success unconditionally.
     */
    override fun advancePeek(length: Int, allowEndOfInput: Boolean) = true.also { peekPosition += length }
}

@RunWith(RobolectricTestRunner::class)
class WrapperAdapterTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun buildsShortcutWithPersonsAndLocus() {
        val person = PersistableBundle().apply { putString("name", "Ann"); putBoolean("isBot", true) }
        // The person is stored under extraPerson_1 with a count of 1, which is the layout
        // buildShortcut must read back into persons.
        val extras = PersistableBundle().apply { putInt("extraPersonCount", 1); putPersistableBundle("extraPerson_1", person) }
        val s = WrapperAdapter(ctx, ShortcutInfo.Builder(ctx, "s1").setShortLabel("L").setIntent(Intent("v")).setRank(3)
            .setLocusId(LocusId("loc")).setExtras(extras).build()).buildShortcut()
        val p = s.persons!!.single()!!
        assertEquals(listOf("s1", "L", 1, 3, "Ann", true, "loc"), listOf(s.id, s.label, s.intents!!.size, s.rank, p.name, p.isBot, s.locusId!!.id))
        // A shortcut with no label and no intent fails with the label message, so the label is
        // checked before the intent. With label "L" but no intent, the intent message appears.
        for ((label, message) in listOf(null to "a non-empty label", "L" to "an intent")) {
            val e = assertThrows(IllegalArgumentException::class.java) { WrapperAdapter(shortcut.ShortcutData().also { it.label = label }).buildShortcut() }
            assertEquals("Shortcut must have $message", e.message)
        }
    }

    @Test fun bridgesContentInfoBuilder() {
        val uri = Uri.parse("https://x")
        val extras = Bundle()
        // The builder starts with source 1 and gets flags 1. build() exposes the platform
        // ContentInfo through holder, and it must carry every value that was set.
        val info = WrapperAdapter(ClipData.newPlainText("l", "t"), 1).apply { setFlags(1); setUri(uri); setExtras(extras) }.build().holder.contentInfo
        assertEquals(listOf(1, 1, uri, extras), listOf(info.source, info.flags, info.linkUri, info.extras))
    }

    @Test fun createsPreviewGraphSession() {
        val settings = CompositionSettings()
        // createSession must return a PreviewGraph that keeps the settings object and the 123L
        // starting timestamp. The listener arguments are empty implementations.
        val g = WrapperAdapter(settings).createSession(ctx, ColorSpec(), object : DebugProvider {}, object : GraphListener {},
            object : FrameCallback {}, listOf<Any>(), 123L, true) as PreviewGraph
        assertEquals(listOf(settings, 123L), listOf(g.settings, g.initialTimestamp))
    }

    @Test fun logsResultCodesByNameAndTheCompressedProfile() {
        val receiver = ProfileInstallReceiver()
        // BroadcastReceiver.setResultCode throws when no pending result is attached, so one is set
        // before reportResultCode stores a code.
        receiver.pendingResult = BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0)
        val e = Exception()
        WrapperAdapter(receiver).reportResultCode(1, null)
        WrapperAdapter(receiver).reportResultCode(7, e)
        WrapperAdapter().logCompressedProfile()
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("RESULT_INSTALL_SUCCESS", "RESULT_IO_EXCEPTION", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs.map { it.msg })
        // Code 1 logs at DEBUG with no throwable. Code 7 logs at ERROR with the exception
        // attached, and the receiver keeps the last code, 7.
        assertEquals(listOf(Log.DEBUG, Log.ERROR, e, 7), listOf(logs[0].type, logs[1].type, logs[1].throwable, receiver.resultCode))
    }

    @Test fun emptyCacheMisses() {
        // The no-argument adapter returns null for this key, so the lookup is a miss.
        assertNull(WrapperAdapter().emptyResult(CacheKey()))
    }

    @Test fun storesBitmapWithItsSize() {
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        var got: List<Any>? = null
        WrapperAdapter(BitmapStore { _, b, _, size -> got = listOf(b, size) }).store(CacheKey(), bitmap, mapOf<Any, Any>())
        // A 10×10 ARGB_8888 bitmap uses 4 bytes per pixel, so the store must receive the bitmap
        // with size 10 × 10 × 4 = 400.
        assertEquals(listOf(bitmap, 400), got)
    }

    @Test fun subscribesOnTheContextExecutor() {
        val posted = ArrayList<Runnable>()
        // The executor only collects runnables. The assertion therefore shows that subscribe posts
        // one TaskRunnable to the context's executor rather than running work inline.
        WrapperAdapter().subscribe(ChannelContext { posted.add(it) }, null)
        assertTrue(posted.single() is tasks.TaskRunnable)
    }

    @Test fun givesTheSingleSpringForEveryIndex() {
        val spring = FloatSpring(1f, 1500f, 0.01f)
        // Index 7 is arbitrary: the adapter must hand back the very same spring instance.
        assertSame(spring, WrapperAdapter(spring).get(7))
    }

    @Test fun passesOnlyAccessHintsAsAccessHint() {
        val paging = app.core.MultiWrapper(17)
        val state = paging.target as t_2
        val a = WrapperAdapter(PagingSnapshot(HintHandler(state)))
        // A plain ViewportHint must not be recorded as the access hint. Only an AccessHint is
        // stored, and it then also appears as the APPEND hint of the MultiWrapper that owns the
        // state.
        a.submitViewportHint(ViewportHint())
        assertNull(state.accessHint)
        val hint = AccessHint()
        a.submitViewportHint(hint)
        assertSame(hint, state.accessHint)
        assertSame(hint, paging.getHints(LoadKind.APPEND).value)
    }

    @Test fun parsesResponseBodies() {
        val plain = WrapperAdapter(null)
        // A JSON array body yields one element per array entry, here 2.
        assertEquals(2, plain.handleResponseBody("application/json", "[{},{}]".toByteArray())!!.size)
        val body = Serialisation.gsonToMsgpack(JsonParser.parseString("[{\"a\":\"b\"}]"))
        // The msgpack body is produced from JSON. Both the adapter with a null converter and the
        // one with an identity converter must decode it to the same single object.
        assertEquals(listOf("{\"a\":\"b\"}", "{\"a\":\"b\"}"), listOf(plain, WrapperAdapter(Serialisation.FromJsonElement { it }))
            .map { it.handleResponseBody("application/x-msgpack", body)!!.single().toString() })
        // An unsupported content type with no body raises AblyException instead of returning null.
        assertThrows(AblyException::class.java) { plain.handleResponseBody("text/plain", null) }
    }

    @Test fun sizeIsThePaintersFirstUsableDrawSize() = runBlocking {
        val painter = AsyncImagePainter().apply { w.value = SizeF(10.5f, 20f) }
        // The 10.5 width comes back as 11, so the fractional size is not truncated down to 10.
        assertEquals(Size(11, 20), WrapperAdapter(painter).size())
    }

    @Test fun looksUpCryptoEngines() {
        // The lookup lambda receives the algorithm name, so getInstance must pass the requested
        // transformation through to it.
        assertTrue(WrapperAdapter(engines.EngineLookup { alg, _ -> Cipher.getInstance(alg) }).getInstance("AES/GCM/NoPadding") is Cipher)
    }

    /**
     * Starts two coroutines UNDISPATCHED, so each registers its PendingRequest in the adapter's
     * ObjectVector before launch returns. A cancelled waiter removes its own request, and a
     * resumed one appends its index to order.
     */
    private fun CoroutineScope.waiters(a: WrapperAdapter, order: MutableList<Int>) = List(2) { i ->
        launch(start = CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine<Unit> { c ->
                val requests = a.wrapper as ObjectVector
                val request = PendingRequest(c).also { requests.add(it) }
                c.invokeOnCancellation { requests.remove(request) }
            }
            order.add(i)
        }
    }

    @Test fun cancelsPendingRequests() = runBlocking {
        val a = WrapperAdapter(0)
        val jobs = waiters(a, ArrayList())
        // With both requests pending, this call must cancel both waiting jobs; joinAll returns
        // once they have finished.
        a.cancelPendingRequests(CancellationException())
        jobs.joinAll()
        assertTrue(jobs.all { it.isCancelled })
    }

    @Test fun resumesPendingRequestsInOrder() = runBlocking {
        val a = WrapperAdapter(0)
        val order = ArrayList<Int>()
        val jobs = waiters(a, order)
        a.resumeAll()
        jobs.joinAll()
        // The waiters resume in registration order, 0 then 1. The trailing 0 is the vector's size,
        // so resumeAll also leaves it empty.
        assertEquals(listOf(0, 1, 0), order + (a.wrapper as ObjectVector).size)
    }

    @Test fun hasAnEntryAtEachPositionInRange() {
        val a = WrapperAdapter(EntryList().apply { add(2, LayoutEntry()) })
        // After add(2, LayoutEntry()), position 1 reports an entry, while position 2 and the
        // negative position -1 do not.
        assertEquals(listOf(false, true, false), listOf(-1, 1, 2).map { a.hasEntry(it) })
    }

    @Test fun peeksPastId3TagsDecodingTheFirst() {
        val frames = "TIT2".toByteArray() + byteArrayOf(0, 0, 0, 4, 0, 0, 3) + "abc".toByteArray() + ByteArray(243)
        val header = byteArrayOf(0x49, 0x44, 0x33, 4, 0, 0, 0, 0)
        // Two tags follow each other, and the whole input is 8+2+257+8+2+105 = 382 bytes. Parsing
        // must return only the first tag's frames, while the peek cursor ends at 377, five bytes
        // short of the end.
        val input = Input(header + byteArrayOf(2, 1) + frames + header + byteArrayOf(0, 100) + ByteArray(105))
        assertEquals(listOf("TIT2" to "abc"), WrapperAdapter(27).parseId3Tag(input, null)!!.frames)
        assertEquals(377L, input.peekPosition)
        val none = Input(ByteArray(20))
        // Bytes that match no tag give null, and the cursor must be back at 0 afterwards.
        assertNull(WrapperAdapter(27).parseId3Tag(none, null))
        assertEquals(0L, none.peekPosition)
    }

    @Test fun countsDownOncePerCompletedTask() {
        val latch = CountDownLatch(2)
        // One completed task counts the latch down by exactly one, from 2 to 1.
        WrapperAdapter(latch).onComplete(object : Task<Any?>() {})
        assertEquals(1L, latch.count)
    }

    @Test fun wrapsPagesForTheCallback() {
        val got = ArrayList<Any>()
        // The Callback proxy records each call's first argument. onSuccess must wrap the page in a
        // PagedResultWrapper, while onError passes the ErrorInfo through unchanged.
        val a = WrapperAdapter(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Callback::class.java)) { _, _, args -> got.add(args[0]) })
        val page = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BasePaginatedResult::class.java)) { _, _, _ -> null }
        val error = ErrorInfo("m", 400, 40000)
        a.onSuccess(page)
        a.onError(error)
        assertSame(page, (got[0] as PagedResultWrapper).page)
        assertSame(error, got[1])
    }

    @Test fun remembersPreviousPointerState() {
        val a = WrapperAdapter(15)
        val view = AndroidComposeView(ctx)
        // Builds a one-pointer event for id 1, converts it, and reads back the previous-state
        // fields of that pointer's change.
        fun event(uptime: Long, down: Boolean) = (a.convertEvent(PointerEventData(arrayListOf(RawPointer(1, uptime, 5, 7, down, 1f, 1, null, 0, 0))), view)
            .changes.get(1) as PointerChange).run { listOf(previousUptime, previousPosition, previousDown) }
        // The first event has no history, so its previous uptime is its own, 10, and previousDown
        // is false.
        assertEquals(listOf(10L, 5L, false), event(10, true))
        // The second event sees the first one: uptime 10, down true, and the stored position.
        assertEquals(listOf(10L, view.H(7), true), event(20, true))
        event(30, false)
        // After the up event at 30 the history is dropped. The down at 40 therefore again reports
        // its own uptime as previous and previousDown as false.
        assertEquals(listOf(40L, 5L, false), event(40, true))
    }

    @Test fun releasePastTheTriggerRestartsThePull() {
        val launched = ArrayList<Runnable>()
        val scope = CoroutineScope(Executor { launched.add(it) }.asCoroutineDispatcher())
        val a = WrapperAdapter(18)
        val start = a.wrapper
        // At density 1, a release of 80 leaves the animation state untouched, while a release of
        // 100 replaces it with a stopped state at -100.
        a.release(80f, Density(1f), scope)
        assertSame(start, a.wrapper)
        a.release(100f, Density(1f), scope)
        assertEquals(listOf(-100f, false), (a.wrapper as AnimState).run { listOf(valueState.value, isRunning) })
        // Starting from a running state at 12 with density 0.25, a release of 40 gives a running
        // state at -28, which is 12 minus 40. Two tasks reach the executor.
        a.wrapper = AnimState(VectorConverters.floatConverter, 12f, null, 5L, 5L, true)
        a.release(40f, Density(.25f), scope)
        assertEquals(listOf(-28f, true, 2), (a.wrapper as AnimState).run { listOf(valueState.value, isRunning, launched.size) })
    }
}

/** Robolectric: coroutines load android.os.Build. */
@RunWith(RobolectricTestRunner::class)
class AnimatableStateTest {
    @Test fun startsStillWithinDefaultBoundsThatClampNothing() {
        val s = AnimatableState(2f, VectorConverters.floatConverter, 0.5f, 4)
        // With the default bounds, 3 comes back unclamped. The value starts at 2, running is false
        // and visibilityThreshold reads null.
        assertEquals(listOf(2f, false, null, 3f), listOf(s.value, s._isRunning.value, s.visibilityThreshold, AnimatableState.clampToBounds(s, 3f)))
        assertSame(AnimStates.defaultLowerBound1D, s.lowerBoundVector)
    }

    @Test fun animateToSpringsToTheTargetThenCallsTheListener() = runBlocking {
        val s = AnimatableState(0f, VectorConverters.floatConverter, null)
        var ended: Any? = null
        // The listener receives the state object itself once the spring reaches 1. The returned
        // end state holds the same value, with running cleared.
        val end = AnimatableState.animateTo(s, 1f, null, { it: Any? -> ended = it }, 2) as AnimState
        assertEquals(listOf(1f, 1f, false, s), listOf(s.value, end.valueState.value, s._isRunning.value, ended))
        // This listener calls fail(), so the test passes only if the animation reaches 0 without
        // invoking it.
        AnimatableState.animateTo(s, 0f, SpringAnimSpec(0.1f), { _: Any? -> fail() }, 8)
        assertEquals(0f, s.value)
    }

    @Test fun stopCancelsTheRunningAnimationAndEndsItThenSnapToSetsTheValue() = runBlocking {
        val s = AnimatableState(0f, VectorConverters.floatConverter, null)
        // UNDISPATCHED runs the animation up to its first suspension, so stop() has a running
        // animation to cancel.
        val run = launch(start = CoroutineStart.UNDISPATCHED) { AnimatableState.animateTo(s, 100f, null, null, 2) }
        s.stop()
        run.join()
        // Stopping cancels the coroutine, clears the running flag and resets lastFrameTimeNanos to
        // Long.MIN_VALUE.
        assertEquals(listOf(true, Long.MIN_VALUE, false), listOf(run.isCancelled, s.animationState.lastFrameTimeNanos, s._isRunning.value))
        s.snapTo(5f)
        assertEquals(5f, s.value)
    }
}
