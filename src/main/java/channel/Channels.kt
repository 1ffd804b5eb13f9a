package channel

import java.nio.ByteBuffer
import tasks.BackgroundQueue

/** Sends binary messages to named channels and takes the handlers that answer them. */
interface MessageHandler {
    fun send(channel: String, message: ByteBuffer?, callback: ReplyCallback?)

    fun sendOneWay(channel: String, message: ByteBuffer?)

    fun setMessageHandler(channel: String, handler: BinaryHandler?)

    fun setHandlerOnQueue(channel: String, handler: BinaryHandler?, queue: BackgroundQueue?)
}

fun interface BinaryHandler {
    fun onMessage(message: ByteBuffer?, reply: ReplyCallback)
}

fun interface ReplyCallback {
    fun reply(reply: ByteBuffer?)
}

/** A serial queue runs its handlers one at a time, in order. */
class QueueOptions(@JvmField val isSerial: Boolean = true)
