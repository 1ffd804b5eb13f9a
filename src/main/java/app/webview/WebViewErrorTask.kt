/*
 * Runs one of two deferred callbacks, chosen by the kind that each secondary constructor fixes.
 * Kind 0 comes from the WebView constructor and sends the instance, view, error code, description
 * and failing URL to Flutter over the onReceivedError Pigeon channel, with replies going to a
 * ResponseCallback. Any other kind comes from the EventForwarder constructor and passes an Int and
 * PeriodId unpacked from a Pair, plus LoadInfo, LoadData and an Int, to the owner's listener
 * through onLoadEvent. The fields are typed Any so both argument sets share one shape, and run
 * casts them back according to kind.
 */
package app.webview

import android.util.Pair
import android.webkit.WebView
import app.analytics.EventCollector
import app.core2.MessageChannel
import app.media.LoadData
import app.player.EventForwarder
import app.source.LoadInfo
import app.source.PeriodId

class WebViewErrorTask private constructor(
    val kind: Int,
    val target: Any,
    val webView: Any,
    val errorCode: Int,
    val description: Any,
    val failingUrl: Any,
) : Runnable {

    constructor(
        target: WebViewInstance,
        webView: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String,
    ) : this(0, target, webView, errorCode, description, failingUrl)

    /**
     * Parameters arrive in a different order than the primary constructor stores them: the Int
     * lands in errorCode and goes out as the last onLoadEvent argument, while description and
     * failingUrl hold LoadInfo and LoadData.
     */
    constructor(
        target: EventForwarder,
        webView: Pair<*, *>,
        description: LoadInfo,
        failingUrl: LoadData,
        errorCode: Int,
    ) : this(1, target, webView, errorCode, description, failingUrl)

    override fun run() {
        when (kind) {
            0 -> {
                // The error code is widened to Long before it is put in the message list.
                val code = errorCode.toLong()
                val callback = PigeonCallback(callbackKind)
                val instance = target as WebViewInstance
                val api = instance.api
                val view = webView as WebView
                val descriptionArg = description as String
                val failingUrlArg = failingUrl as String
                val holder = api.channelHolder
                val codec = holder.codec()
                MessageChannel(
                    holder.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedError",
                    codec,
                    null,
                    5,
                ).send(
                    listOf(instance, view, code, descriptionArg, failingUrlArg),
                    ResponseCallback(callback, 10),
                )
            }

            else -> {
                // The listener is cast to EventCollector, so a listener of any other type makes
                // run throw ClassCastException.
                val listener = (target as EventForwarder).owner.listener as EventCollector
                val pair = webView as Pair<*, *>
                listener.onLoadEvent(
                    pair.first as Int,
                    pair.second as PeriodId,
                    description as LoadInfo,
                    failingUrl as LoadData,
                    errorCode,
                )
            }
        }
    }

    private companion object {
        const val callbackKind = 27
    }
}
