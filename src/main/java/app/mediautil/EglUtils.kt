package app.mediautil

import android.util.Log
import app.subtitle.TimedCues
import java.io.IOException
import java.util.function.Consumer

/** Receives parsed cues. */
typealias ResultConsumer = Consumer<TimedCues>

object EglUtils {
    /** Fails with a parser error carrying [message] unless [condition] holds. */
    fun startBox(condition: Boolean, message: String) {
        if (!condition) throw IOException(message)
    }

    fun warn(tag: String, msg: String, t: Throwable) {
        Log.w(tag, msg, t)
    }
}
