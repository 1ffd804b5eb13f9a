/*
 * Forwards a WebView scale change to Flutter: run widens the old and new scales from Float to
 * Double and sends them, with the instance and view, over the onScaleChanged Pigeon channel,
 * handing any reply to a ResponseCallback.
 */
package app.webview

import android.webkit.WebView
import app.core2.MessageChannel

class WebViewScaleChangedTask(
    val target: WebViewInstance,
    val webView: WebView,
    val oldScale: Float,
    val newScale: Float,
) : Runnable {

    override fun run() {
        val oldScaleArg = oldScale.toDouble()
        val newScaleArg = newScale.toDouble()
        val callback = PigeonCallback(callbackKind)
        val api = target.api
        val holder = api.channelHolder
        val codec = holder.codec()
        MessageChannel(
            holder.messenger,
            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged",
            codec,
            null,
            5,
        ).send(
            listOf(target, webView, oldScaleArg, newScaleArg),
            ResponseCallback(callback, 14),
        )
    }

    private companion object {
        const val callbackKind = 27
    }
}
