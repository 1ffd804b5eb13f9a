package app.support

import android.util.Log
import app.webview.ChannelError

object ErrorWrapping {
    /** A failure as a pigeon error reply: code, message and details. */
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> =
        if (exception is ChannelError) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
        }
}
