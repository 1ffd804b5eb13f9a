package app.channel

/**
 * A method channel to the Dart side of the app: [invokeMethod] hands the call to the [handler] the
 * Dart side set on the channel, which answers through the callback. With no handler set, nothing
 * listens and the call is dropped.
 */
class DartChannel(@JvmField val name: String) {
    fun interface Handler {
        fun onMethodCall(method: String, arguments: Any?, result: ResultCallback?)
    }

    @JvmField
    @Volatile
    var handler: Handler? = null

    fun invokeMethod(method: String, arguments: Any?, callback: ResultCallback?) {
        handler?.onMethodCall(method, arguments, callback)
    }
}
