package tasks

import channel.QueueOptions

/** Runs handlers off the main thread. */
fun interface BackgroundQueue {
    fun dispatch(task: Runnable)
}

interface TaskQueueProvider {
    fun makeBackgroundQueue(options: QueueOptions): BackgroundQueue
}
