/*
 * Runs one of four deferred actions, picked by kind. Kinds 0 and 1 forward WebView client events
 * to Flutter over Pigeon message channels: a login request with realm, an optional account and an
 * args string, and an HTTP auth request with its handler, host and realm. Kind 2 passes its
 * Intercom overlay arguments to OverlayPresenter.c. Any other kind builds a ViewHierarchy rooted
 * at the given view, stores it in an AtomicReference and counts down a latch so a waiting thread
 * can pick up the result. The untyped fields are reused by each kind for different values, and run
 * casts them back.
 */
package app.webview

import android.app.Activity
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import app.core2.MessageChannel
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.protocol.ViewHierarchy
import io.sentry.protocol.ViewHierarchyNode
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class WebViewRequestTask private constructor(
    val kind: Int,
    val target: Any,
    val view: Any,
    val host: Any,
    val realm: Any?,
    val handler: Any,
) : Runnable {

    /**
     * Fixes kind to 1, storing the auth handler, host and realm in the slots that branch reads.
     */
    constructor(
        target: WebViewInstance,
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String,
    ) : this(1, target, view, host, realm, handler)

    constructor(
        target: OverlayPresenter,
        host: String,
        view: List<*>,
        realm: Intercom.Visibility,
        handler: Activity,
    ) : this(2, target, view, host, realm, handler)

    /**
     * This is the only constructor that can yield kind 0 or a kind above 2, so callers must pass
     * values that match the casts of the branch they choose.
     */
    constructor(
        target: Any,
        view: View,
        host: Any,
        realm: Any?,
        handler: Any,
        kind: Int,
    ) : this(kind, target, view, host, realm, handler)

    override fun run() {
        when (kind) {
            0 -> {
                val callback = PigeonCallback(callbackKind)
                val instance = target as WebViewInstance
                val api = instance.api
                val webView = view as WebView
                // In kind 0 the slots are reused: host holds the realm, realm holds a nullable
                // account and handler holds the args string, and they are sent in that order.
                val realmArg = host as String
                val account = realm as String?
                val args = handler as String
                val holder = api.channelHolder
                val codec = holder.codec()
                MessageChannel(
                    holder.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest",
                    codec,
                    null,
                    5,
                ).send(
                    listOf(instance, webView, realmArg, account, args),
                    ResponseCallback(callback, 4),
                )
            }

            1 -> {
                val callback = PigeonCallback(callbackKind)
                val instance = target as WebViewInstance
                val api = instance.api
                val webView = view as WebView
                val authHandler = handler as HttpAuthHandler
                val hostArg = host as String
                val realmArg = realm as String
                val holder = api.channelHolder
                val codec = holder.codec()
                MessageChannel(
                    holder.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest",
                    codec,
                    null,
                    5,
                ).send(
                    listOf(instance, webView, authHandler, hostArg, realmArg),
                    ResponseCallback(callback, 11),
                )
            }

            2 -> OverlayPresenter.c(
                target as OverlayPresenter,
                host as String,
                view as List<*>,
                realm as Intercom.Visibility,
                handler as Activity,
            )

            else -> {
                @Suppress("UNCHECKED_CAST")
                val resultRef = target as AtomicReference<Any?>
                val view = view as View
                val exporters = host as List<*>
                // In this branch realm carries the latch and handler carries the logger.
                val countDownLatch = realm as CountDownLatch

                try {
                    // capture view hierarchy
                    val windows = ArrayList<ViewHierarchyNode>(1)
                    val viewHierarchy = ViewHierarchy("android_view_system", windows)
                    val node = ViewHierarchyEventProcessor.b(view)
                    windows.add(node)
                    ViewHierarchyEventProcessor.a(view, node, exporters)
                    resultRef.set(viewHierarchy)

                    // Counting down only after set lets a thread awaiting the latch read the
                    // stored hierarchy from resultRef.
                    countDownLatch.countDown()
                } catch (e: Throwable) {
                    // On any Throwable the handler slot is used as an ILogger and the error is
                    // logged at ERROR level without being rethrown.
                    handler as ILogger
                    handler.log(SentryLevel.ERROR, "Failed to process view hierarchy.", e)
                }
            }
        }
    }

    private companion object {
        const val callbackKind = 27
    }
}
