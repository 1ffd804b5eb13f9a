/*
 * Exercises DispatchRunnable, whose constructor overloads each end in an int that differs per job.
 * The jobs are masking Compose nodes for session replay, sending WebView client events to the fake
 * Dart side, installing window callbacks, cancelling and rescheduling work, scheduling transport
 * events, forwarding method calls, and releasing an audio track with its shared executor. out
 * collects what callbacks and log handlers saw, and the latch of 3 is counted down by the masking
 * runs.
 */
package session.replay

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.media.AudioTrack
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Handler
import android.os.Looper.getMainLooper
import android.os.Message
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.work.impl.WorkDatabase
import app.core2.j_2
import app.webview.Dart
import com.android.internal.policy.PhoneWindow
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.logging.LogRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import v2.s

/**
 * A plain View posing as a RootForTest. Its semantics owner is rebuilt from root on each read, so
 * a root that throws exercises the failure path.
 */
class ComposeRoot(c: Context, val root: () -> LayoutNode) : View(c), RootForTest {
    override val semanticsOwner get() = SemanticsOwner(root())
}

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    val rc = controller()
    val app = rc.rootView.context
    val latch = CountDownLatch(3)
    val out = ArrayList<Any?>()

    /**
     * Each node sets every given key to true, except node 3, which sets them to false; its bounds
     * start at x = id.
     */
    private fun node(id: Int, vararg keys: SemanticsPropertyKey<*>) = LayoutNode(
        id,
        SemanticsConfiguration().apply { keys.forEach { set(it.name, id != 3) } },
        geometry.Rect(id * 1f, 0f, 9f, 9f),
    )

    @Test
    fun masksComposeNodesAndLogsOtherRoots() {
        // Node 3 carries the mask key, but with false values, so it is the one left out of the
        // masked rects below.
        val nodes = ReplaySemantics.maskKey.let { listOf(node(1, W0.q_2.z), node(2, W0.q_2.a), node(3, W0.q_2.D, it), node(4, it), node(5, W0.q_2.z, W0.q_2.I)) }
        val root = ComposeRoot(app) { node(0).run { LayoutNode(0, config, bounds, nodes) } }
        // All three runs count the latch down, including the non-RootForTest view and the throwing
        // root, which are only logged.
        listOf(root, rc.rootView, ComposeRoot(app) { error("x") })
            .forEach { DispatchRunnable(it, rc, latch, out, 0).run() }
        assertEquals(listOf(Rect(1, 0, 9, 9), Rect(2, 0, 9, 9), Rect(4, 0, 9, 9), Rect(5, 0, 9, 9), 0L), out + latch.count)
        assertEquals(listOf("View is not a RootForTest: ${rc.rootView}", "Session Replay findMaskableComposeWidgets (main thread) failed: java.lang.IllegalStateException: x"), logs)
        out.clear()
        // With both replay options false, nodes 1 and 2 are no longer masked, while 4 and 5 still
        // are.
        DispatchRunnable(root, ReplayController(rc.rootView, ReplayConfig(ReplayOptions(false, false))), latch, out, 0).run()
        assertEquals(listOf(Rect(4, 0, 9, 9), Rect(5, 0, 9, 9)), out)
    }

    @Test
    fun sendsWebViewClientEvents() {
        // The proxy answers each call with whether its first argument is the proxy itself, so
        // equals holds only for the same object.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, _, a -> p === a[0] }
        val error = object : WebResourceError() {
            override fun getErrorCode() = 0
            override fun getDescription() = ""
        }
        listOf(
            listOf("onFormResubmission", Message(), Message()),
            listOf("onReceivedSslError", object : SslErrorHandler() {}, SslError(0, SslCertificate("", "", "", ""), "")),
            listOf("onReceivedRequestError", request, error),
            listOf("onReceivedHttpError", request, WebResourceResponse("", "", null)),
        ).forEachIndexed { i, (event, t3, t4) ->
            val d = Dart("WebViewClient.$event")
            // Ids 1 to 4 pick the event in list order; each message carries client, view and the
            // two event arguments.
            DispatchRunnable(d.client, d.view, t3, t4, i + 1).run()
            assertEquals(listOf(d.client, d.view, t3, t4), d.got[0])
            assertEquals(listOf(true), d.named)
        }
    }

    @Test
    fun installsWindowCallbackAndDrawListener() {
        val shown = Robolectric.setupActivity(Activity::class.java)
        val bare = PhoneWindow(app)
        // The new PhoneWindow's callback is still null afterwards, while the shown activity's
        // window takes the given Activity.
        DispatchRunnable(bare, shown, null, null, 5).run()
        val callback = Activity()
        DispatchRunnable(shown.window, callback, Runnable { out += 1 }, null, 5).run()
        // Two draws post the runnable only once, so after idling, out holds a single 1.
        repeat(2) { shown.window.decorView.viewTreeObserver.dispatchOnDraw() }
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(null, callback, 1), listOf(bare.callback, shown.window.callback) + out)
    }

    @Test
    fun cancelsWorkThenReschedules() {
        val schedulers = (1..2).map { n ->
            object : r4.g_2 {
                override fun b(id: String?) { out += "$n $id" }
                override fun a(workIds: List<String>) { out += "$n $workIds" }
            }
        }
        // Each scheduler's single-id call comes before any scheduler's list call.
        DispatchRunnable(schedulers, j_2("id"), q4.b_2(null), object : WorkDatabase() {}.apply { workIds += "w" }, 6).run()
        assertEquals(listOf("1 id", "2 id", "1 [w]", "2 [w]"), out)
    }

    @Test
    fun schedulesEventsThroughBackends() {
        s5.a_2.f.addHandler(object : java.util.logging.Handler() {
            override fun publish(r: LogRecord) { out += r.message }
            override fun flush() = Unit
            override fun close() = Unit
        })
        val event = n5.h_2()
        val scheduler = s5.a_2(s5.BackendRegistry(mapOf("ok" to l5.c_2 { event }, "bad" to l5.c_2 { error("x") })))
        // Each name is scheduled with its own event; the callback records the class of any
        // exception, or null on success.
        for (name in listOf("ok", "bad", "none")) DispatchRunnable(scheduler, n5.i_2(name), { e: Exception? -> out += e?.javaClass }, n5.h_2(), 7).run()
        val unregistered = "Transport backend 'none' is not registered"
        // "ok" stores its event with no error. "bad" logs the thrown message and reports
        // IllegalStateException. An unregistered name logs that fact and reports
        // IllegalArgumentException.
        assertEquals(listOf(event, null, "Error scheduling event x", IllegalStateException::class.java, unregistered, IllegalArgumentException::class.java), listOf(scheduler.events.single().second) + out)
    }

    @Test
    fun dispatchesMethodCallsAndLogsChannelErrors() {
        val handler = V8.g_2 { args, id, method -> out.add(listOf(args, id, method)) }
        // Ids 8, 10, 11 and 12 each pass args 1, "id" and "m" to the handler unchanged.
        listOf(t7.a_2(handler) to 8, t7.a_2(handler) to 10, V8.h_2(handler) to 11, z8.A_2("c", handler) to 12)
            .forEach { (target, id) -> DispatchRunnable(target, "id", "m", 1, id).run() }
        io.ably.lib.util.Log.setHandler { _, tag, msg, _ -> out += "$tag $msg" }
        // A handler that throws is caught, and the failure is logged through the library Log
        // handler with the channel name in the message.
        DispatchRunnable(z8.A_2("c") { _, _, _ -> error("boom") }, "id", "m", null, 12).run()
        assertEquals(List(4) { listOf(1, "id", "m") } + "z8.A \"c\" platform method received error during invocation, caused by: boom", out)
    }

    @Test
    fun releasesTrackAndLastExecutor() {
        val track = AudioTrack(3, 44100, 12, 2, 4096, 1)
        val executor = Executors.newSingleThreadExecutor().also { s.k0 = it }
        // s.l0 starts at 2. A release with no listener drops it to 1 and keeps the executor in
        // s.k0 running.
        s.l0 = 2
        DispatchRunnable(track, null, null, null, 9).run()
        assertEquals(listOf(1, executor, false), listOf(s.l0, s.k0, executor.isShutdown))
        val config = R2.d_2()
        DispatchRunnable(track, k8.b_2 { out += it }, Handler(getMainLooper()), config, 9).run()
        shadowOf(getMainLooper()).idle()
        // The second release hands config to the listener, brings s.l0 to 0, clears s.k0, shuts
        // the executor down and leaves the track in state 0.
        assertEquals(listOf(config, 0, null, true, 0), out + listOf(s.l0, s.k0, executor.isShutdown, track.state))
    }
}
