package app.executors

import java.util.concurrent.Executor

/**
 * Runs each task inline on the calling thread.
 */
class TaskExecutor(kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
