package J8

import android.util.Log

/** The project's log. */
object l_2 {
    /** Logs an error with its cause. */
    @JvmStatic
    fun d(tag: String, message: String, t: Throwable) {
        Log.e(tag, message, t)
    }
}
