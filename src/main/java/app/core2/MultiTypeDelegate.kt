package app.core2

/** The answer to one message received on a channel: [send] passes it back to the sender. */
class MultiTypeDelegate(private val reply: (Any?) -> Unit) {
    fun send(message: Any?) = reply(message)
}
