/*
 * Runs one of twelve unrelated jobs, or a fallback, chosen by id; the four untyped arguments are
 * cast per case, and a wrong type fails at the cast with ClassCastException. Case 0 collects
 * screen rectangles to mask for session replay from Compose semantics and releases a waiting
 * thread through a latch. Cases 1 to 4 forward WebView client callbacks to Flutter over named
 * pigeon channels, and case 9 releases an AudioTrack and updates a shared counter. The remaining
 * cases pass their arguments on to schedulers or method handlers with no further logic here.
 */
package session.replay

import C3.s0_2
import J8.l_2
import android.media.AudioTrack
import android.net.http.SslError
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.work.impl.WorkDatabase
import app.webview.PigeonCallback
import app.webview.ResponseCallback
import app.webview.WebViewInstance
import s2.g0_2
import v2.s
import app.core2.MessageChannel
import app.core2.j_2
import z8.A_2
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

/**
 * Runnable whose work is selected by [id]; the arguments are interpreted per case.
 */
class DispatchRunnable(
    private val t1: Any?,
    private val t2: Any?,
    private val t3: Any?,
    private val t4: Any?,
    private val id: Int,
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                // The caller owns maskableWidgets and waits on the latch; the list is complete
                // once countDown runs, and the finally block reaches it even when collection
                // throws or the view is not a RootForTest.
                val rootView = t1 as View
                val recorder = t2 as ReplayController
                val latch = t3 as CountDownLatch
                val maskableWidgets = t4 as ArrayList<Any?>
                try {
                    // A view that is not a RootForTest gives null here and takes the logging
                    // branch, leaving the list empty.
                    val semanticsOwner = (rootView as? RootForTest)?.semanticsOwner
                    if (semanticsOwner != null) {
                        val allSemantics = LinkedHashMap<Int, SemanticsNode>()
                        val rootNode = G0.c_2.c(semanticsOwner.a, true)
                        // When rootNode.c.g0 is true nothing is gathered, so no rectangles are
                        // added.
                        if (!rootNode.c.g0) {
                            N5.a_2.q(allSemantics, rootNode)
                        }

                        // Iterates over a snapshot of the map's values, and each node adds at most
                        // one rectangle, from the first branch that matches.
                        allSemantics.values.toList().forEach { node ->
                            val editableText = node.i().d.c(W0.q_2.z)
                            val password = node.i().d.c(W0.q_2.D)
                            val alwaysMasked = node.i().d.c(W0.q_2.I)
                            val imageDesc = node.i().d.c(W0.q_2.a)
                            val hasMaskKey = node.i().d.c(ReplaySemantics.maskKey)

                            // The replay mask key is checked before any other property
                            if (hasMaskKey) {
                                // A present mask key decides on its own: when this check is false
                                // the node stays unmasked, even if it is a password field and
                                // maskTextInputs is on.
                                if (node.i().c(ReplaySemantics.maskKey)) {
                                    maskableWidgets.add(ReplayController.toRect(node.f()))
                                }
                            } else if ((editableText || password) &&
                                (recorder.env.options.maskTextInputs || alwaysMasked)
                            ) {
                                // Text or password nodes are masked when maskTextInputs is on or
                                // alwaysMasked holds; for example, an editable field with
                                // maskTextInputs off and alwaysMasked false adds nothing.
                                maskableWidgets.add(ReplayController.toRect(node.f()))
                            } else if (imageDesc && recorder.env.options.maskImages) {
                                // Image nodes are masked only when maskImages is on, and only if
                                // neither earlier branch matched.
                                maskableWidgets.add(ReplayController.toRect(node.f()))
                            }
                        }
                    } else {
                        recorder.env.logger.e("View is not a RootForTest: $rootView")
                    }
                } catch (t: Throwable) {
                    // Failures are logged rather than thrown, so the waiting thread is still
                    // released by the finally block.
                    recorder.env.logger.e("Session Replay findMaskableComposeWidgets (main thread) failed: $t")
                } finally {
                    latch.countDown()
                }
            }

            1 -> {
                val callback = PigeonCallback(27)
                val instance = t1 as WebViewInstance
                val api = instance.api
                val view = t2 as WebView
                val dontResend = t3 as Message
                val resend = t4 as Message
                val registrar = api.channelHolder
                val codec = registrar.codec()
                // Sends instance, view and the two messages, in that order, as the argument list
                // of the onFormResubmission channel; the reply goes to a ResponseCallback wrapping
                // a new PigeonCallback(27).
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission",
                    codec,
                    null,
                    5,
                ).send(listOf(instance, view, dontResend, resend), ResponseCallback(callback, 12))
            }

            2 -> {
                val callback = PigeonCallback(27)
                val instance = t1 as WebViewInstance
                val api = instance.api
                val view = t2 as WebView
                val handler = t3 as SslErrorHandler
                val error = t4 as SslError
                val registrar = api.channelHolder
                val codec = registrar.codec()
                // Same pattern as case 1: instance, view, handler and error go in that order to
                // the onReceivedSslError channel.
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                    codec,
                    null,
                    5,
                ).send(listOf(instance, view, handler, error), ResponseCallback(callback, 13))
            }

            3 -> {
                val callback = PigeonCallback(27)
                val instance = t1 as WebViewInstance
                val api = instance.api
                val webView = t2 as WebView
                val request = t3 as WebResourceRequest
                val error = t4 as WebResourceError
                val registrar = api.channelHolder
                val codec = registrar.codec()
                // Same pattern as case 1, with the request and its error sent to the
                // onReceivedRequestError channel.
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                    codec,
                    null,
                    5,
                ).send(listOf(instance, webView, request, error), ResponseCallback(callback, 15))
            }

            4 -> {
                val callback = PigeonCallback(27)
                val instance = t1 as WebViewInstance
                val api = instance.api
                val webView = t2 as WebView
                val request = t3 as WebResourceRequest
                val response = t4 as WebResourceResponse
                val registrar = api.channelHolder
                val codec = registrar.codec()
                // Same pattern as case 1, with the request and the error response sent to the
                // onReceivedHttpError channel.
                MessageChannel(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError",
                    codec,
                    null,
                    5,
                ).send(listOf(instance, webView, request, response), ResponseCallback(callback, 2))
            }

            5 -> {
                val window = t1 as Window
                // peekDecorView does not create the decor view; when it returns null, this case
                // does nothing, so neither the window callback nor the draw listener is installed.
                val view = window.peekDecorView()
                if (view != null) {
                    // The callback replacement and the draw listener are always installed
                    // together, and only once a decor view exists.
                    window.callback = t2 as Window.Callback
                    val onDraw = t3 as Runnable
                    val drawListener = io.sentry.android.core.internal.util.f_2(view, onDraw)
                    view.viewTreeObserver.addOnDrawListener(drawListener)
                }
            }

            6 -> {
                val schedulers = t1 as List<r4.g_2>
                // Every scheduler in the list receives the same value taken from t2 before
                // r4.i_2.b is called with the full list.
                for (scheduler in schedulers) {
                    scheduler.b((t2 as j_2).a)
                }
                r4.i_2.b(t3 as q4.b_2, t4 as WorkDatabase, schedulers)
            }

            // An unregistered backend name is logged as a warning and the event is not scheduled.
            // Exceptions while scheduling are logged, not propagated. The callback t3 gets the
            // failure, or null once the event is scheduled.
            7 -> {
                val transportContext = t2 as n5.i_2
                val onSchedule = t3 as (Exception?) -> Unit
                val event = t4 as n5.h_2
                val scheduler = t1 as s5.a_2
                val logger = s5.a_2.f
                try {
                    // The backend is looked up by transportContext.a; null means no backend is
                    // registered under that name.
                    val backend = scheduler.c.a(transportContext.a)
                    if (backend == null) {
                        val message = "Transport backend '${transportContext.a}' is not registered"
                        logger.warning(message)
                        onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend's decorated event, not the raw event, is what gets
                        // scheduled.
                        val decoratedEvent = backend.a(event)
                        (scheduler.e as u5.h_2).p(s0_2(scheduler, transportContext, decoratedEvent, 9))
                        // Success is reported as soon as the task has been handed to scheduler.e;
                        // if that hand-off throws, the catch reports the exception instead.
                        onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    onSchedule(e)
                }
            }

            8 -> {
                // Arguments are passed in a different order from the constructor: t4 goes first,
                // then t2 and t3 as Strings. There is no catch, so a handler exception propagates
                // out of run.
                val handler = (t1 as t7.a_2).b
                val methodName = t3 as String
                handler.a(t4, t2 as String, methodName)
            }

            9 -> {
                val audioTrack = t1 as AudioTrack
                val listener = t2 as k8.b_2?
                val mainHandler = t3 as Handler?
                val audioCallback = t4 as R2.d_2?
                try {
                    // flush runs before release; the finally block still notifies the listener and
                    // decrements the counter when either call throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // When listener is non-null, mainHandler must be non-null or the !! throws;
                    // the post is skipped if the handler's looper thread is no longer alive.
                    if (listener != null && mainHandler!!.looper.thread.isAlive) {
                        mainHandler.post(g0_2(listener, audioCallback, 12))
                    }
                    // s.l0 counts users of s.k0 under the s.j0 lock, and the run that brings it to
                    // zero shuts s.k0 down and clears it; for example, with l0 at 2 the first
                    // release leaves 1 and the second reaches 0 and shuts down.
                    synchronized(s.j0) {
                        s.l0 = s.l0 - 1
                        if (s.l0 == 0) {
                            s.k0.shutdown()
                            s.k0 = null
                        }
                    }
                }
            }

            10 -> {
                // Identical to case 8: t4, t2 and t3 are passed in that order, with no exception
                // handling.
                val handler = (t1 as t7.a_2).b
                val methodName = t3 as String
                handler.a(t4, t2 as String, methodName)
            }

            11 -> {
                // Same argument order as cases 8 and 10, but the handler comes from V8.h_2 and is
                // cast to V8.g_2.
                val handler = (t1 as V8.h_2).b as V8.g_2
                val callId = t2 as String
                val methodName = t3 as String
                handler.a(t4, callId, methodName)
            }

            else -> {
                // Every id outside 0 to 11 lands here, including negative ids.
                val callId = t2 as String
                val methodName = t3 as String
                val args = t4
                val channel = t1 as A_2
                try {
                    // Unlike cases 8, 10 and 11, an exception from the handler is caught and
                    // logged with channel.a in the message, so it does not reach the caller of
                    // run.
                    channel.b.a(args, callId, methodName)
                } catch (e: Exception) {
                    val message = e.message
                    l_2.d(
                        "z8.A",
                        "\"${channel.a}\" platform method received error during invocation, caused by: $message",
                        e,
                    )
                }
            }
        }
    }
}
