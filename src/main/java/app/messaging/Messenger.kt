package app.messaging

import java.nio.ByteBuffer

/**
 * Flutter's binary messenger. [send] hands an encoded message to the handler the other side set
 * for the channel and passes its answer to the reply (null when no handler answers);
 * [setMessageHandler] sets this side's handler for a channel, or removes it with null.
 */
interface Messenger {
    fun send(channel: String, message: ByteBuffer?, reply: N8.g_2?)

    fun setMessageHandler(channel: String, handler: V8.d_2?)
}
