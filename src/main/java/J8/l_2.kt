package J8

import io.ably.lib.util.Log

/** The push code's log, written through Ably's. */
object l_2 {
    @JvmStatic
    fun c(tag: String, message: String) {
        Log.e(tag, message)
    }

    /** Logs an error with its cause. */
    @JvmStatic
    fun d(tag: String, message: String, t: Throwable) {
        Log.e(tag, message, t)
    }

    @JvmStatic
    fun h(tag: String, message: String) {
        Log.i(tag, message)
    }
}
