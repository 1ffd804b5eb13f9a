package tasks

/** A delayed step posted to a handler, such as resuming a coroutine. */
class PendingTask(private val block: () -> Unit) : Runnable {
    override fun run() = block()
}
