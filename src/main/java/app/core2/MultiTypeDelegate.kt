package app.core2

import app.channel.ReplyHandler

/** The answer to one message received on a channel: [send] passes it back to the sender. */
class MultiTypeDelegate(private val reply: (Any?) -> Unit) : ReplyHandler {
    fun send(message: Any?) = reply(message)

    override fun handleMessage(message: Any?) = send(message)
}
