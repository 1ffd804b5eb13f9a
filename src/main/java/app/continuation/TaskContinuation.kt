package app.continuation

import com.google.android.gms.tasks.Task
import java.io.IOException

/** Turns a finished task into the next step's value. */
interface TaskContinuation {
    @Throws(IOException::class)
    fun then(task: Task<*>): Any?
}
