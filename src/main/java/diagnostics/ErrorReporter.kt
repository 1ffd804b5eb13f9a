package diagnostics

import android.util.Log

/** Reports a misuse that the app can survive: it is logged and the work goes on. */
object ErrorReporter {
    @JvmStatic
    fun report(message: String) {
        Log.e("ErrorReporter", message)
    }
}
