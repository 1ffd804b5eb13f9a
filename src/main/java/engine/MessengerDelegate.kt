package engine

import app.messaging.Messenger
import channel.BinaryHandler
import channel.QueueOptions
import channel.ReplyCallback
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import tasks.BackgroundQueue

/**
 * Routes each message to the handler set for its channel, on that handler's queue or else on the
 * calling thread. A message to a channel without a handler gets a null reply.
 */
open class MessengerDelegate : Messenger {
    private val handlers = HashMap<String, Pair<BinaryHandler, BackgroundQueue?>>()

    fun makeBackgroundQueue(options: QueueOptions): BackgroundQueue {
        val executor = if (options.isSerial) Executors.newSingleThreadExecutor() else Executors.newCachedThreadPool()
        return BackgroundQueue(executor::execute)
    }

    @Synchronized
    override fun setHandlerOnQueue(channel: String, handler: BinaryHandler?, queue: BackgroundQueue?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to queue
    }

    override fun setMessageHandler(channel: String, handler: BinaryHandler?) = setHandlerOnQueue(channel, handler, null)

    override fun send(channel: String, message: ByteBuffer?, callback: ReplyCallback?) {
        val (handler, queue) = synchronized(this) { handlers[channel] } ?: return run { callback?.a(null) }
        val task = Runnable { handler.j(message, callback ?: ReplyCallback {}) }
        if (queue != null) queue.dispatch(task) else task.run()
    }
}
