package X5

/** The completion side of a task: the first result or failure set wins. */
class h_2 {
    @JvmField
    var exception: Exception? = null

    /** Fails the task with [exception]; false when it had already completed. */
    @Synchronized
    fun b(exception: Exception): Boolean {
        if (this.exception != null) return false
        this.exception = exception
        return true
    }
}
