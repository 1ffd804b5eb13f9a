package app.messaging

import java.nio.ByteBuffer
import tasks.BackgroundQueue

/**
 * Flutter's binary messenger. [send] hands an encoded message to the handler the other side set
 * for the channel and passes its answer to the reply (null when no handler answers);
 * [setMessageHandler] sets this side's handler for a channel, or removes it with null. A messenger
 * without queues sends one-way and sets queued handlers through those two.
 */
interface Messenger {
    fun send(channel: String, message: ByteBuffer?, callback: N8.g_2?)

    fun sendOneWay(channel: String, message: ByteBuffer?) = send(channel, message, null)

    fun setMessageHandler(channel: String, handler: V8.d_2?)

    fun setHandlerOnQueue(channel: String, handler: V8.d_2?, queue: BackgroundQueue?) = setMessageHandler(channel, handler)
}
