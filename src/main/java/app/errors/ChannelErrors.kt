package app.errors

import app.outcome.FailureResult
import app.webview.ChannelError

object ChannelErrors {
    /**
     * The failure of a call on [channel] when nothing answered it: a [ChannelError] of [code],
     * [message] and [details]. [argumentName] names the channel argument for the caller's checks.
     */
    @JvmStatic
    fun connectionError(channel: String, argumentName: String, code: String, message: String, details: String?): FailureResult =
        FailureResult(ChannelError(code, message, details))
}
