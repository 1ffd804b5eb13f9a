/*
 * Checks that CallbackDispatcher and DispatchReceiver, each wrapping a target object plus an
 * integer kind, route one entry call to the right behaviour of that target. Robolectric simulates
 * the framework objects, broadcasts and main looper. Each test builds a target, drives one entry
 * method such as onComplete, onMessage, handleProtocolMessage or onReceive, and asserts on the
 * order of values that callbacks append to a shared list. Wherever delivery goes through a
 * broadcast or a channel, the test idles the main looper first, because that work only runs once
 * queued tasks are drained.
 */
package app.push

import android.content.*
import android.media.AudioManager.*
import android.net.ConnectivityManager
import android.net.http.*
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebStorage
import android.widget.TextView
import app.activityresult.ActivityOutcome
import app.audiocaps.AudioCapabilitiesInfo
import app.audiosink.CapabilitiesReceiver
import app.broadcast.LocalBroadcasts
import app.callbacks.ReceiverCallback
import app.channel.*
import app.common.NetworkStateListener
import app.connectivity.AndroidNetworkMonitor
import app.constraints.BroadcastConstraintTracker
import app.core2.MultiTypeDelegate
import app.engine.KeyEventResponse
import app.extractor.StreamInfo
import app.media.ExecutorHolder
import app.outcome.*
import app.registration.TokenCallback
import app.registry.*
import app.render.RenderController
import app.requests.StateRequest
import app.state.ObservedValue
import app.transport.*
import app.trim.*
import app.webview.*
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.*
import io.ably.flutter.plugin.push.FirebaseMessagingReceiver
import io.ably.lib.realtime.ConnectionState.*
import io.ably.lib.types.*
import io.ably.lib.types.ProtocolMessage.Action
import io.flutter.plugins.urllauncher.WebViewActivity
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.sentry.p_2
import java.io.*
import java.util.concurrent.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** Dart's end of the push channel; a push message goes as its "k", an error as its code. */
fun dartChannel(handler: V8.p_2) = DartChannel(N8.b_2(), "push", V8.y_2(object : app.core2.StandardCodec() {
    // Values of type s become the "k" entry of their a, or null when a is null, and ErrorInfo
    // becomes its numeric code, so handlers and assertions compare plain strings and ints.
    override fun writeValue(out: ByteArrayOutputStream, value: Any?) = super.writeValue(out, when (value) { is s -> value.a?.getString("k"); is ErrorInfo -> value.code; else -> value })
}), null).apply { b(handler) }

/**
 * The Robolectric runner is needed because these tests create Views, Activities, Bundles and
 * SslError objects.
 */
@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    /**
     * Every callback appends here, and each test asserts on this list's contents and order.
     */
    private val got = ArrayList<Any?>()
    /**
     * Passed to onComplete where only the side effect on the target is checked, not the task's
     * result.
     */
    private val done = Task<Any?>(null)
    /**
     * Appends each channel reply to got, so a reply shows up as a single list element.
     */
    private val reply = MultiTypeDelegate { got += it }
    /**
     * Shared so a test can look up, by identifier, the instance that onMessage created.
     */
    private val registrar = ProxyApiRegistrar(N8.b_2())
    /**
     * Tests that leave out kind pass 0 and rely on the target object they hand over.
     */
    private fun cd(target: Any?, kind: Int = 0) = CallbackDispatcher(target, kind)

    @Test
    fun deliversRegistrationToken() {
        val cb = object : TokenCallback {
            override fun onSuccess(token: String?) { got += token }
            override fun onError(error: ErrorInfo?) { got += error!!.message }
        }
        // Kind 6 sends a successful task's result "tok" to onSuccess, and a failed task's
        // IOException message "X" to onError as the ErrorInfo message.
        cd(cb, 6).onComplete(Task("tok"))
        cd(cb, 6).onComplete(Task(null, IOException("X")))
        assertEquals(listOf("tok", "X"), got)
    }

    @Test
    fun releasesWakefulIntent() = Intent().let { C_2.held += it; cd(it, 15).onComplete(done); assertFalse(it in C_2.held) }

    @Test
    fun completesSource() = E_2().let { cd(it, 16).onComplete(done); assertTrue(it.b.isComplete) }

    @Test
    fun cancelsTimeout() = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS).let {
        cd(it).onComplete(done)
        assertTrue(it.isCancelled)
    }

    @Test
    fun matchesViewClasses() {
        val c = RuntimeEnvironment.getApplication()
        val p = cd(arrayOf<Class<*>>(TextView::class.java))
        // A plain View is a superclass of TextView, not a match, so the listed class is not
        // matched against the view's ancestors.
        assertEquals(listOf(true, false), listOf(p.matches(TextView(c)), p.matches(View(c))))
    }

    @Test
    fun mapsTimeToClampedSample() =
        assertEquals(listOf(22050L, 99999L, 0L), listOf(500000L, 10_000_000L, -5L).map { cd(StreamInfo(44100, 100000)).mapTimeUs(it) })

    @Test
    fun givesFixedComponent() = Component().let { assertSame(it, cd(it).get(ComponentRequest())) }

    @Test
    fun passesOutcomeToStoredFunction() {
        // Kind 22 invokes the function stored in the ObservedValue with the outcome, here 5.
        cd(ObservedValue({ r: Any? -> got += r }), 22).onOutcome(5)
        assertEquals(listOf(5), got)
    }

    @Test
    fun passesOutcomeToSheet() = ActivityOutcome(1, null).let {
        // The activity is built but not set up, and the test expects the very same outcome object
        // to be stored.
        val a = Robolectric.buildActivity(IntercomSheetActivity::class.java).get()
        cd(a).onOutcome(it)
        assertSame(it, a.outcome)
    }

    @Test
    fun feedsSink() = SinkItem().let {
        cd(object : ItemSink { override fun consume(item: SinkItem) { got += item } }).accept(it)
        assertEquals(listOf(it), got)
    }

    /**
     * Kind 18 invokes the given Constructor, which yields an empty ArrayList.
     */
    @Test
    fun constructsThroughConstructor() = assertEquals(ArrayList<Any>(), cd(ArrayList::class.java.getDeclaredConstructor(), 18).construct())

    /**
     * sampleRate 0, the JVM default for an int field, shows that no constructor setting it ran.
     */
    @Test
    fun constructsWithoutConstructor() = assertEquals(0, (cd(StreamInfo::class.java).construct() as StreamInfo).sampleRate)

    @Test
    fun refreshesOnlyWhenEnabled() {
        // The controller starts with a null config, so the first refresh must do nothing. Only the
        // call made after the config is enabled increments got.
        val r = RenderController({ got += 1 }, null)
        cd(r).refreshIfEnabled()
        r.config = RenderController.Config(true)
        cd(r).refreshIfEnabled()
        assertEquals(1, got.size)
    }

    @Test
    fun createsHostObject() {
        // Kind 24 with id 5 registers a HostObject under 5 and replies with a list holding one
        // null.
        cd(WebProxyApi(registrar), 24).onMessage(listOf(5L), reply)
        assertEquals(listOf(listOf(null)), got)
        assertTrue(registrar.instanceManager.getInstance(5) is HostObject)
    }

    @Test
    fun createsTaggedHostObject() {
        // Kind 25 takes an id and a tag, and stores the tag on the created object.
        cd(WebProxyApi(registrar), 25).onMessage(listOf(7L, "js"), reply)
        assertEquals("js", (registrar.instanceManager.getInstance(7) as TaggedHostObject).tag)
    }

    @Test
    fun checksSslErrorKind() {
        val e = SslError(SslError.SSL_EXPIRED, SslCertificate("a", "b", "c", "d"))
        // The error is SSL_EXPIRED. Index 1 answers true and index 0 false. Index 6 gives an error
        // reply, a list whose first element is the exception class name.
        for (k in listOf(1, 0, 6)) cd(null, 26).onMessage(listOf(e, SslErrorKind.values()[k]), reply)
        assertEquals(listOf(listOf(true), listOf(false), "IllegalArgumentException"), got.take(2) + (got[2] as List<*>)[0])
    }

    @Test
    fun registersWebStorage() {
        // Kind 0 with a StorageProxyApi target registers a WebStorage under id 3.
        cd(StorageProxyApi(registrar), 0).onMessage(listOf(3L), reply)
        assertTrue(registrar.instanceManager.getInstance(3) is WebStorage)
    }

    /**
     * Each Bundle maps to either the returned value or the thrown message. "registration_id" and
     * "unregistered" return their value. An error of "RST" becomes "INSTANCE_ID_RESET", any other
     * error is thrown as-is, and a bundle with none of these keys gives "SERVICE_NOT_AVAILABLE".
     */
    @Test
    fun readsRegisterResponse() = assertEquals(
        listOf("A", "U", "INSTANCE_ID_RESET", "E", "SERVICE_NOT_AVAILABLE"),
        listOf("registration_id" to "A", "unregistered" to "U", "error" to "RST", "error" to "E", "" to "").map { (k, v) ->
            runCatching { cd(null).then(Task(Bundle().apply { putString(k, v) })) }.run { getOrNull() ?: exceptionOrNull()!!.message }
        },
    )

    @Test
    fun movesConnectionByAction() {
        // The first listener collects error codes and the second collects channel names of routed
        // messages.
        val m = ConnectionController(ConnectionController.Client({ got += it.code }, { got += it.channel }) {})
        val d = cd(TransportHandle(m).also { m.activeTransport = it })
        d.handleProtocolMessage(ProtocolMessage(Action.attached, "ch"))
        d.handleProtocolMessage(ProtocolMessage(Action.disconnected).apply { error = ErrorInfo("t", 401, 40142) })
        d.handleProtocolMessage(ProtocolMessage(Action.connected).apply { connectionId = "id" })
        d.handleProtocolMessage(ProtocolMessage(Action.closed))
        // This handle was never made activeTransport, so its connected message must be ignored and
        // the state must stay closed.
        cd(TransportHandle(m)).handleProtocolMessage(ProtocolMessage(Action.connected))
        assertEquals(listOf("ch", 40142, "id", closed), got + m.connection.id + m.currentState.state)
    }

    @Test
    fun clearsHeartbeatsRoutesErrorsAndClosesWhileClosing() {
        val m = ConnectionController(ConnectionController.Client({}, { got += it.channel }) {})
        val d = cd(TransportHandle(m).also { m.activeTransport = it })
        // A pending heartbeat waiter that the heartbeat message must clear.
        m.heartbeatWaiters += 1
        d.handleProtocolMessage(ProtocolMessage(Action.heartbeat))
        // An error that names a channel goes to the channel listener. The next one, with no
        // channel and code 40000, fails the connection.
        d.handleProtocolMessage(ProtocolMessage(Action.error, "ch"))
        d.handleProtocolMessage(ProtocolMessage(Action.error).apply { error = ErrorInfo("e", 400, 40000) })
        got += m.currentState.state
        m.requestState(null, StateRequest(closing, null, null, 0))
        // While closing was requested, a connected message ends in closed rather than connected.
        d.handleProtocolMessage(ProtocolMessage(Action.connected))
        assertEquals(listOf("ch", failed, closed, true), got + m.currentState.state + m.heartbeatWaiters.isEmpty())
    }

    @Test
    fun repliesKeyEventHandled() {
        val ker = object : KeyEventResponse { override fun onHandled(handled: Boolean) { got += handled } }
        // Kind 11 wraps a second dispatcher around the response. {"handled":true} reports true,
        // and a null message reports false.
        for (m in listOf(JSONObject("{\"handled\":true}"), null)) cd(cd(ker), 11).handleMessage(m)
        assertEquals(listOf(true, false), got)
    }

    @Test
    fun turnsPigeonReplyIntoResult() {
        val cb = object : PigeonCallback(27) {
            override fun invoke(result: Platform) { got += result.value.let { if (it is FailureResult) (it.exception as ChannelError).code else it } }
        }
        // A one-element reply is a success with Unit. A three-element reply is a failure with the
        // ChannelError code "c". A null reply fails with code "channel-error".
        for (m in listOf(listOf(null), listOf("c", "m", "d"), null)) cd(cb).handleMessage(m)
        assertEquals(listOf(Unit, "c", "channel-error"), got)
    }
}

/**
 * Drives DispatchReceiver through both direct onReceive calls and real local or system broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
class DispatchReceiverTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val got = ArrayList<Any?>()
    /**
     * Local and system broadcasts are delivered through the main looper and only reach receivers
     * once it idles.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Calls onReceive directly, with no registration or broadcast involved.
     */
    private fun receive(target: Any?, kind: Int, intent: Intent?) = DispatchReceiver(target, kind).onReceive(ctx, intent)
    private fun send(intent: Intent) = ctx.sendBroadcast(intent).also { idle() }

    @Test
    fun forwardsBackgroundMessageAndFinishesOnAnswer() {
        // Records the method name and argument of each call, then answers with null.
        val chan = dartChannel { c, r -> got += c.a; got += c.b; r.b(null) }
        LocalBroadcasts.of(ctx).register(DispatchReceiver(chan, 2), IntentFilter("io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_RECEIVED"))
        val fm = FirebaseMessagingReceiver()
        fm.onReceive(ctx, Intent().putExtra("k", "v"))
        // The pending result is set after onReceive but before idle. The channel call only runs on
        // idle, and the answer must clear both fields, so fm.a and fm.b are asserted null.
        fm.a = BroadcastReceiver.PendingResult(0, null, null, 2, false, false, null, 0, 0)
        idle()
        assertEquals(listOf("pushOnBackgroundMessage", "v", null, null), got + fm.a + fm.b)
    }

    @Test
    fun reportsPushActivationEvents() {
        // Never answers, so only the separate ResultCallback reports outcomes.
        val chan = dartChannel { c, _ -> got += "${c.a} ${c.b}" }
        val r = object : ResultCallback {
            override fun success(value: Any?) { got += "ok" }
            override fun error(details: Any?, code: String, message: String?) { got += "$code $message" }
        }
        val holder = ChannelHolder(chan).apply { resultForActivate = r; resultForDeactivate = r }
        val dr = DispatchReceiver(CallbackDispatcher(holder, TrimConfig()), 1)
        dr.onReceive(ctx, Intent("io.ably.broadcast.PUSH_ACTIVATE"))
        // The error extras reach the channel as ErrorInfo, written as code 4, and reach the
        // deactivate result as code "4" with message "no".
        dr.onReceive(ctx, Intent("io.ably.broadcast.PUSH_DEACTIVATE").putExtra("hasError", true).putExtra("error.message", "no").putExtra("error.code", 4))
        // Update failure only calls the channel, with a null argument, and no result callback.
        dr.onReceive(ctx, Intent("io.ably.broadcast.PUSH_UPDATE_FAILED"))
        assertEquals(listOf("pushOnActivate null", "ok", "pushOnDeactivate 4", "4 no", "pushOnUpdateFailed null"), got)
    }

    @Test
    fun reportsNetworkChanges() {
        AndroidNetworkMonitor(ctx).addListener(object : NetworkStateListener {
            override fun onNetworkAvailable() { got += "up" }
            override fun onNetworkUnavailable(reason: ErrorInfo) { got += reason.code }
        })
        val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        // Without the no-connectivity extra the monitor reports the network as up. putExtra
        // mutates change, so the second send carries both extras.
        send(change.putExtra("x", 1))
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        send(change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true))
        // A lost network reports ErrorInfo code 80003.
        assertEquals(listOf("up", 80003), got)
    }

    @Test
    fun forwardsOnceThenUnregisters() {
        val dr = DispatchReceiver(object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent?) { got += i } }, 4)
        LocalBroadcasts.of(ctx).register(dr, IntentFilter("a"))
        // Both broadcasts are queued before idle, yet kind 4 forwards only the first one.
        repeat(2) { LocalBroadcasts.of(ctx).sendBroadcast(Intent("a")) }
        idle()
        assertEquals(1, got.size)
    }

    @Test
    fun closesWebViewOnCloseAction() = Robolectric.buildActivity(WebViewActivity::class.java).setup().get().let {
        // Kind 5 finishes the activity only for the "close action" intent.
        for (a in listOf("other", "close action")) { receive(it, 5, Intent(a)); got += it.isFinishing }
        assertEquals(listOf(false, true), got)
    }

    @Test
    fun callsBackOnAnyBroadcast() {
        // Kind 6 calls back even for a null intent.
        receive(object : ReceiverCallback { override fun onBroadcast() { got += 1 } }, 6, null)
        assertEquals(1, got.size)
    }

    @Test
    fun handsOffToHolderExecutor() {
        receive(ExecutorHolder { got += it }, 7, Intent())
        // Kind 7 hands exactly one task, of type p_2, to the holder's executor.
        assertTrue(got.single() is p_2)
    }

    @Test
    fun passesAudioCapabilitiesOfPlug() {
        CapabilitiesReceiver { got += it }.start(ctx)
        val plug = Intent(ACTION_HDMI_AUDIO_PLUG).putExtra(EXTRA_AUDIO_PLUG_STATE, 1)
        // A plug state of 1 with encodings and a channel count yields capabilities built from
        // exactly those values.
        send(plug.putExtra(EXTRA_ENCODINGS, intArrayOf(2, 5)).putExtra(EXTRA_MAX_CHANNEL_COUNT, 6))
        assertEquals(listOf(AudioCapabilitiesInfo(listOf(2, 5), 6)), got)
    }

    @Test
    fun skipsInitialStickyAudioBroadcast() {
        val dr = DispatchReceiver(CapabilitiesReceiver { got += it }, 8)
        // The sixth argument marks the pending result as sticky, so the receiver sees an initial
        // sticky broadcast and must skip it.
        dr.setPendingResult(BroadcastReceiver.PendingResult(0, null, null, 0, false, true, null, 0, 0))
        dr.onReceive(ctx, Intent(ACTION_HDMI_AUDIO_PLUG))
        assertEquals(0, got.size)
    }

    private fun track(type: Int, vararg actions: String): List<Any?> {
        // Each tracker type reports its constraint as a Boolean into got, which is returned as the
        // same list.
        BroadcastConstraintTracker(type) { got += it }.start(ctx)
        for (a in actions) send(Intent(a))
        return got
    }

    @Test
    fun tracksCharging() = assertEquals(listOf(true, false), track(0, Intent.ACTION_POWER_CONNECTED, "android.os.action.DISCHARGING"))

    @Test
    fun tracksBatteryLevel() = assertEquals(listOf(false, true), track(1, Intent.ACTION_BATTERY_LOW, Intent.ACTION_BATTERY_OKAY))

    @Test
    fun tracksStorageLevel() = assertEquals(listOf(false, true), track(2, Intent.ACTION_DEVICE_STORAGE_LOW, Intent.ACTION_DEVICE_STORAGE_OK))
}
