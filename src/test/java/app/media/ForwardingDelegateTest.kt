/*
 * Checks ForwardingDelegate, which forwards calls to whatever target its constructor receives.
 * Targets include a playback sink, an audio renderer, fling decay maths, action bar menus, an
 * event database provider, a WebVTT decoder, a fingerprint prompt, HTTP callbacks, a SQLite
 * callback and a long buffer. The shared seen list collects listener, window-callback and
 * continuation calls in order, and many tests assert on it. The box helper builds length-prefixed
 * boxes for the WebVTT decoder.
 */
package app.media

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar
import app.actionbar.ActionBarDelegate
import app.actionbar.DecorToolbar
import app.actionbar.ToolbarBar
import app.audio.AudioRenderer
import app.audio.EventDispatcher
import app.collection.LongBuffer
import app.components.R
import app.http.HttpCall
import app.http.HttpResponse
import app.http.ResponseFuture
import app.httperrors.HttpStatusException
import app.menu.MenuModel
import app.playback.SinkController
import app.playbackevents.PlaybackParams
import app.sqlite.ResultCallback
import app.subtitle.ParseOptions
import app.subtitle.TimedCues
import app.transportdb.EventDatabase
import app.ui.FingerprintPrompt
import app.unit.Density
import io.sentry.transport.q_2
import java.io.IOException
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForwardingDelegateTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val seen = mutableListOf<Any?>()
    private val sink = SinkController(object : SinkController.Listener {
        override fun onDimensionsChanged(width: Int, height: Int) { seen += width to height }
        override fun onPositionChanged(position: Long) { seen += position }
        override fun onParametersChanged(params: PlaybackParams) { seen += params }
        override fun onPositionCommitted(position: Long) { seen += "commit $position" }
    })
    /**
     * This Window.Callback proxy records each call as its method name plus first argument. It
     * answers true to any method returning boolean, and null otherwise.
     */
    private val window = Proxy.newProxyInstance(Window.Callback::class.java.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
        seen += "${m.name} ${a[0]}"
        if (m.returnType == java.lang.Boolean.TYPE) true else null
    } as Window.Callback
    private val menu = MenuModel(ctx)
    private val call = object : HttpCall {}
    private val fling = ForwardingDelegate(Density(1f))

    /**
     * Writes a 4-byte big-endian total length (the 8 header bytes plus the body), then the
     * 4-character type, then the body.
     */
    private fun box(type: String, body: ByteArray) =
        ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()

    @Test
    fun sinkEventsReachTheListener() {
        val fd = ForwardingDelegate(sink, 0)
        val params = PlaybackParams(2f)
        fd.onDimensionsChanged(640, 480)
        // A position of 0 sets reachedZero. onCommit then commits the latest position, 5.
        fd.onPositionChanged(0)
        fd.onPositionChanged(5)
        fd.onCommit()
        // A null parameter set reaches the listener as PlaybackParams.DEFAULT.
        fd.onParametersChanged(null)
        fd.onParametersChanged(params)
        assertEquals(listOf(640 to 480, 0L, 5L, "commit 5", PlaybackParams.DEFAULT, params), seen)
        assertTrue(sink.reachedZero)
        fd.onStopRequested()
        // onStopRequested records the stop request and stops playback.
        assertTrue(sink.stopRequested && !sink.playing)
    }

    @Test
    fun audioSinkErrorIsPostedToTheListener() {
        val e = Exception()
        // The error is posted through the main-thread Handler, so it appears in seen only after
        // the looper idles.
        ForwardingDelegate(AudioRenderer(EventDispatcher(Handler(Looper.getMainLooper())) { seen += it }), 0).onAudioSinkError(e)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(e), seen)
    }

    @Test
    fun flingDecayFollowsTheSpline() {
        // An initial velocity of 1000 decays over 555 ms.
        assertEquals(555_000_000L, fling.durationNanos(1000f))
        // A negative velocity gives a negative target, about 194 units from the start.
        assertEquals(-194.31f, fling.targetValue(0f, -1000f), 0.01f)
        // At half the duration the value is 166.68, about 86% of 194.31, so most of the distance
        // is covered early.
        assertEquals(166.68f, fling.valueAtNanos(0f, 1000f, 277_500_000L), 0.01f)
        assertEquals(999.2f, fling.velocityAtNanos(1000f, 0L), 0.1f)
        // The velocity is exactly 0 at the end of the duration, and the threshold is 0.
        assertEquals(0f, fling.velocityAtNanos(1000f, 555_000_000L))
        assertEquals(0f, fling.velocityThreshold())
    }

    @Test
    fun menuModeChangeOpensThePreparedPanel() {
        val fd = ForwardingDelegate(ToolbarBar(DecorToolbar(Toolbar(ctx)), window), 0)
        // A menu-mode change prepares panel 0 and opens the menu under feature 108.
        // onMenuItemSelected then reports false.
        fd.onMenuModeChange(menu)
        assertFalse(fd.onMenuItemSelected(menu, menu.add("a")))
        assertEquals(listOf("onPreparePanel 0", "onMenuOpened 108"), seen)
    }

    @Test
    fun subMenusOpenAndMenusCloseOnTheWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.window.callback = window
        val fd = ForwardingDelegate(ActionBarDelegate(activity.window), 0)
        // Opening a submenu returns true and calls onMenuOpened. Closing calls onPanelClosed, both
        // under feature 108.
        assertTrue(fd.onOpenSubMenu(menu))
        fd.onCloseMenu(menu, true)
        assertEquals(listOf("onMenuOpened 108", "onPanelClosed 108"), seen)
    }

    @Test
    fun providerOpensTheEventStore() {
        // get() opens the event store's database under this name, at its schema version.
        val db = ForwardingDelegate(q_2(ctx), 0).get() as EventDatabase
        assertEquals("com.google.android.datatransport.events", db.databaseName)
        db.readableDatabase.use { assertEquals(EventDatabase.schemaVersion, it.version) }
    }

    @Test
    fun webvttBoxesBecomeCuesAndBadSizesFail() {
        val cue = box("vttc", box("sttg", "align:start".toByteArray()) + box("payl", " <b>Hi</b> &amp; bye".toByteArray()))
        // The extra first byte lies outside the range decoded from offset 1.
        val bytes = byteArrayOf(9) + cue + box("vtte", ByteArray(0)) + box("vttc", ByteArray(0))
        val out = mutableListOf<TimedCues>()
        val fd = ForwardingDelegate(19)
        fd.decodeWebvttSample(bytes, 1, bytes.size - 1, ParseOptions()) { out += it }
        val cues = out.single().cues
        // Tags are stripped and the entity decoded. The sample yields two cues, and the second has
        // empty text.
        assertEquals(listOf("Hi & bye", ""), cues.map { it.text.toString() })
        // The align:start setting maps to ALIGN_NORMAL.
        assertEquals(Layout.Alignment.ALIGN_NORMAL, cues[0].textAlignment)
        assertEquals(2, fd.cueReplacementBehavior())
        // A top-level box that declares size 4, smaller than its 8-byte header, is rejected.
        val bad = ByteBuffer.allocate(8).putInt(4).array()
        val e = assertThrows(IOException::class.java) { fd.decodeWebvttSample(bad, 0, 8, ParseOptions()) {} }
        assertEquals("Invalid Mp4Webvtt Top Level box size found.", e.message)
    }

    @Test
    fun fingerprintIconFollowsTheState() {
        val icon = ImageView(ctx)
        val text = TextView(ctx).apply { this.text = "help" }
        val prompt = FingerprintPrompt(ctx, icon, text, Color.RED, Color.BLACK)
        val fd = ForwardingDelegate(prompt, 0)
        // State 1 shows the normal icon. State 2 shows the error icon with the error colour.
        fd.onChanged(1)
        assertEquals(R.drawable.fingerprint_icon, shadowOf(icon.drawable).createdFromResId)
        fd.onChanged(2)
        assertEquals(R.drawable.fingerprint_error, shadowOf(icon.drawable).createdFromResId)
        assertEquals(Color.RED, text.currentTextColor)
        // State 0 right after an error keeps iconState at 2 and restores the normal text colour.
        fd.onChanged(0)
        assertEquals(2, prompt.activity.iconState)
        assertEquals(Color.BLACK, text.currentTextColor)
        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(1500, TimeUnit.MILLISECONDS)
        // After 1.5 s, a new state 0 keeps the help text for at least a second and clears it
        // within two.
        fd.onChanged(0)
        main.idleFor(1, TimeUnit.SECONDS)
        assertEquals("help", text.text.toString())
        main.idleFor(1, TimeUnit.SECONDS)
        assertEquals("", text.text.toString())
    }

    @Test
    fun kind7CompletesTheFuture() {
        val response = HttpResponse(HttpResponse.Raw(500), null)
        val future = ResponseFuture()
        // Kind 7 completes the future with the response, even for status 500. A failure completes
        // the future exceptionally.
        ForwardingDelegate(future, 7).onResponse(call, response)
        assertSame(response, future.get())
        val failed = ResponseFuture()
        ForwardingDelegate(failed, 7).onFailure(call, IOException())
        assertTrue(failed.isCompletedExceptionally)
    }

    @Test
    fun otherKindsResumeTheContinuation() {
        val fd = ForwardingDelegate(Continuation<Any?>(EmptyCoroutineContext) { seen += it }, 0)
        val notFound = HttpResponse(HttpResponse.Raw(404), null)
        val e = IOException()
        // A 200 response resumes with its body. A 404 resumes with an HttpStatusException that
        // holds the response. An IOException resumes as that failure.
        fd.onResponse(call, HttpResponse(HttpResponse.Raw(200), "body"))
        fd.onResponse(call, notFound)
        fd.onFailure(call, e)
        assertEquals(Result.success("body"), seen[0])
        assertSame(notFound, ((seen[1] as Result<*>).exceptionOrNull() as HttpStatusException).response)
        assertEquals(Result.failure<Any?>(e), seen[2])
    }

    @Test
    fun sqliteResultsReachTheCallback() {
        val fd = ForwardingDelegate(object : ResultCallback {
            override fun success(value: Any?) { seen += value }
            override fun error(details: Any?, code: String, message: String?) { seen.add(listOf(details, code, message)) }
        }, 0)
        val attributes = hashMapOf("a" to 1)
        fd.onSuccess("ok")
        // openDatabase reports an error with the attributes as details, sqlite_error as the code
        // and the path as the message.
        fd.openDatabase("/db", attributes)
        assertEquals(listOf("ok", listOf(attributes, "sqlite_error", "/db")), seen)
    }

    @Test
    fun longArrayIsCopiedIntoTheBuffer() {
        val source = longArrayOf(1, 2, 3)
        val buffer = ForwardingDelegate(source).delegate as LongBuffer
        // Changing the source afterwards leaves the buffer's first three values intact, so the
        // array is copied.
        source[0] = 9
        assertEquals(listOf(1L, 2L, 3L), buffer.content.take(buffer.size))
        // A null array gives an empty buffer with capacity 16.
        assertEquals(16, (ForwardingDelegate(null).delegate as LongBuffer).content.size)
    }
}
