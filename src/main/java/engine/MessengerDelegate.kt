package engine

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
class MessengerDelegate {
    private val handlers = HashMap<String, Pair<BinaryHandler, BackgroundQueue?>>()

    fun makeBackgroundQueue(options: QueueOptions): BackgroundQueue {
        val executor = if (options.isSerial) Executors.newSingleThreadExecutor() else Executors.newCachedThreadPool()
        return BackgroundQueue(executor::execute)
    }

    @Synchronized
    fun setHandlerOnQueue(channel: String, handler: BinaryHandler?, queue: BackgroundQueue?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to queue
    }

    fun send(channel: String, message: ByteBuffer?, callback: ReplyCallback?) {
        val (handler, queue) = synchronized(this) { handlers[channel] } ?: return run { callback?.reply(null) }
        val task = Runnable { handler.onMessage(message, callback ?: ReplyCallback {}) }
        if (queue != null) queue.dispatch(task) else task.run()
    }
}
