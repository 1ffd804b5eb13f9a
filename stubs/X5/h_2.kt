// Stand-in for Play services' task completion source, under its shrunk name: the completion side
// of a task, which [b] fails and [c] completes with a result; the first to come wins.
package X5

class h_2 {
    var isComplete = false
        private set
    var result: Any? = null
        private set
    var exception: Exception? = null
        private set

    /** Fails the task with [exception]; false when it had already completed. */
    @Synchronized
    fun b(exception: Exception): Boolean {
        if (isComplete) return false
        isComplete = true
        this.exception = exception
        return true
    }

    @Synchronized
    fun c(value: Any?) {
        if (!isComplete) {
            isComplete = true
            result = value
        }
    }
}
