/*
 * Checks the WebView task runnables by running them at once against a fake Dart side. Dart
 * registers the client and WebView under fixed instance ids and records each decoded message on
 * the channels it is given. For each reply callback, it replays a non-list answer to learn whether
 * the resulting failure names the channel. Other constructor overloads of the same task classes
 * are checked against analytics forwarding, an overlay presenter and view-hierarchy capture.
 */
package app.webview

import android.app.Activity
import android.util.Pair
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.FrameLayout
import app.analytics.EventCollector
import app.media.LoadData
import app.outcome.FailureResult
import app.outcome.Platform
import app.player.EventForwarder
import app.player.ListenerOwner
import app.source.LoadInfo
import app.source.PeriodId
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.sentry.internal.viewhierarchy.ViewHierarchyExporter
import io.sentry.protocol.ViewHierarchy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.LogRecorder

const val PIGEON = "dev.flutter.pigeon.webview_flutter_android"

/**
 * Dart's end: keeps what comes on its channels and answers []; [named] tells whether the reply kind a
 * task sent with reports a non-list answer as a failure on the message's channel.
 */
class Dart(vararg channels: String) {
    /**
     * The registrar supplies the messenger, codec and instance manager used by the client and by
     * every handler set up below.
     */
    val registrar = ProxyApiRegistrar(N8.b_2())
    val client = WebViewInstance(WebViewClientApi(registrar))
    val view = WebView(RuntimeEnvironment.getApplication())
    val got = ArrayList<Any?>()
    val named = ArrayList<Boolean>()

    init {
        // Registering the client under id 0 and the view under id 1 lets the codec carry them over
        // the channel and decode them back to these same objects.
        registrar.instanceManager.run { addHostInstance(0, client); addHostInstance(1, view) }
        // Each message is decoded into got and answered at once with an encoded empty list.
        for (c in channels) registrar.messenger.setMessageHandler("$PIGEON.$c") { m, r ->
            registrar.codec().run { got += decodeMessage(m); r.a(encodeMessage(listOf<Any>())) }
            // Reflection finds the ResponseCallback held by the reply. A fresh ResponseCallback
            // with the same kind is fed 1, a non-list answer, and named records whether the
            // resulting FailureResult message mentions this channel.
            for (f in r.javaClass.declaredFields) (f.apply { isAccessible = true }.get(r) as? ResponseCallback)?.let {
                ResponseCallback(object : PigeonCallback(27) {
                    override fun invoke(result: Platform) { named += "'$PIGEON.$c'" in (result.value as FailureResult).exception.message!! }
                }, it.kind).handleMessage(1)
            }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class WebViewErrorTaskTest {
    @Test
    fun sendsReceivedError() {
        val d = Dart("WebViewClient.onReceivedError")
        WebViewErrorTask(d.client, d.view, -2, "e", "u").run()
        // The int error code -2 arrives as -2L.
        assertEquals(listOf(listOf(d.client, d.view, -2L, "e", "u")), d.got)
        assertEquals(listOf(true), d.named)
    }

    @Test
    fun forwardsLoadEvent() {
        val period = PeriodId()
        var got: List<Any>? = null
        val collector = EventCollector { w, p, _, _, n -> got = listOf(w, p, n) }
        // This overload forwards to the collector: the pair's 3 and period become its first two
        // arguments, and the final 2 becomes its last.
        WebViewErrorTask(EventForwarder(ListenerOwner(collector)), Pair(3, period), LoadInfo(), LoadData(), 2).run()
        assertEquals(listOf(3, period, 2), got)
    }
}

@RunWith(RobolectricTestRunner::class)
class WebViewRequestTaskTest {
    @Test
    fun sendsLoginRequest() {
        val d = Dart("WebViewClient.onReceivedLoginRequest")
        // The null fourth argument travels through as null in the message.
        WebViewRequestTask(d.client, d.view, "realm", null, "args", 0).run()
        assertEquals(listOf(listOf(d.client, d.view, "realm", null, "args")), d.got)
        assertEquals(listOf(true), d.named)
    }

    @Test
    fun sendsHttpAuthRequest() {
        val d = Dart("WebViewClient.onReceivedHttpAuthRequest", "HttpAuthHandler.pigeon_newInstance")
        val handler = object : HttpAuthHandler() {}
        WebViewRequestTask(d.client, d.view, handler, "host", "realm").run()
        // The handler is first announced on the pigeon_newInstance channel with a single Long,
        // then passed in the auth request, so got holds two messages in that order.
        assertEquals(listOf(listOf(65536L), listOf(d.client, d.view, handler, "host", "realm")), d.got)
        assertEquals(listOf(true), d.named)
    }

    @Test
    fun updatesOverlay() {
        val (p, a) = OverlayPresenter() to Activity()
        // This overload copies host, conversations, visibility and activity onto the presenter.
        WebViewRequestTask(p, "app", listOf(1), Intercom.Visibility.GONE, a).run()
        assertEquals(listOf("app", listOf(1), Intercom.Visibility.GONE, a), listOf(p.host, p.conversations, p.visibility, p.activity))
    }

    @Test
    fun capturesHierarchy() {
        val root = FrameLayout(RuntimeEnvironment.getApplication()).apply { addView(View(context)) }
        val ref = AtomicReference<Any?>()
        val latch = CountDownLatch(1)
        val log = LogRecorder()
        // An exporter that throws makes the run log one error, leave ref empty and leave the latch
        // at 1.
        WebViewRequestTask(ref, root, listOf(ViewHierarchyExporter { _, _ -> error("x") }), latch, log, 3).run()
        assertEquals(listOf("ERROR Failed to process view hierarchy.", null, 1L), listOf(log.lines.single(), ref.get(), latch.count))
        // With no exporters, the hierarchy is built from root: one window holding root's single
        // child, and the latch reaches 0.
        WebViewRequestTask(ref, root, listOf<Any>(), latch, log, -1).run()
        val h = ref.get() as ViewHierarchy
        assertEquals(listOf("android_view_system", 1, 0L), listOf(h.renderingSystem, h.windows!!.single().children!!.size, latch.count))
    }
}

@RunWith(RobolectricTestRunner::class)
class WebViewScaleChangedTaskTest {
    @Test
    fun sendsScalesAsDoubles() {
        val d = Dart("WebViewClient.onScaleChanged")
        WebViewScaleChangedTask(d.client, d.view, 1.5f, 2f).run()
        // Float scales arrive as Doubles.
        assertEquals(listOf(listOf(d.client, d.view, 1.5, 2.0)), d.got)
        assertEquals(listOf(true), d.named)
    }
}
