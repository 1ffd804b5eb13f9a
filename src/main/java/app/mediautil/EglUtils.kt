package app.mediautil

import app.subtitle.TimedCues
import java.io.IOException
import java.util.function.Consumer
import o2.a_2

/** Receives parsed cues. */
typealias ResultConsumer = Consumer<TimedCues>

object EglUtils {
    /** Fails with a parser error carrying [message] unless [condition] holds. */
    fun startBox(condition: Boolean, message: String) {
        if (!condition) throw IOException(message)
    }

    fun warn(tag: String, msg: String, t: Throwable) = a_2.B(tag, msg, t)
}
