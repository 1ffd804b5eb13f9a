package app.webview

import app.channel.ReplyHandler
import app.errors.ChannelErrors
import app.outcome.FailureResult
import app.outcome.Platform

/**
 * Hands Dart's answer to a WebViewClient event on to [callback]: a list of more than one element
 * is an error (code, message, details), a shorter one success, and anything else means nothing
 * answered on the event's channel, which [kind] names.
 */
class ResponseCallback(@JvmField val callback: PigeonCallback, @JvmField val kind: Int) : ReplyHandler {
    override fun handleMessage(message: Any?) {
        if (message is List<*>) {
            val value = if (message.size > 1) {
                FailureResult(ChannelError(message[0] as String, message[1] as String, message[2] as String?))
            } else {
                Unit
            }
            callback.invoke(Platform(value))
        } else {
            val channel = "dev.flutter.pigeon.webview_flutter_android.WebViewClient." + when (kind) {
                2 -> "onReceivedHttpError"
                4 -> "onReceivedLoginRequest"
                10 -> "onReceivedError"
                11 -> "onReceivedHttpAuthRequest"
                12 -> "onFormResubmission"
                13 -> "onReceivedSslError"
                15 -> "onReceivedRequestError"
                else -> "onScaleChanged"
            }
            callback.invoke(
                Platform(
                    ChannelErrors.connectionError(
                        channel, "channelName", "channel-error",
                        "Unable to establish connection on channel: '$channel'.", "",
                    ),
                ),
            )
        }
    }
}
