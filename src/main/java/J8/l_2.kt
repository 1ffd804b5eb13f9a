package J8

import android.content.Intent
import io.ably.lib.types.ErrorInfo
import io.ably.lib.util.Log

/**
 * The push code's log, written through Ably's at its level (2 verbose up to 6 error), and the error a push
 * broadcast carries; also named app.logging.AblyLog.
 */
object l_2 {
    @JvmStatic
    val level: Int
        get() = Log.level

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

    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) = c(tag, message)

    /** The error put in a push broadcast's extras, or null when it tells of none. */
    @JvmStatic
    fun readErrorInfo(intent: Intent): ErrorInfo? {
        if (!intent.getBooleanExtra("hasError", false)) return null
        return ErrorInfo(intent.getStringExtra("error.message"), intent.getIntExtra("error.statusCode", 0), intent.getIntExtra("error.code", 0))
    }
}
