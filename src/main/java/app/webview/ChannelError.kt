package app.webview

/** An error the Dart side of a channel answered with. */
class ChannelError(@JvmField val code: String, message: String?, @JvmField val details: Any?) : Throwable(message)
