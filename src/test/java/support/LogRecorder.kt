/*
 * Records calls to the Sentry logger interface as text lines for tests.
 */
package support

import io.sentry.ILogger
import io.sentry.SentryLevel

/** Keeps each log line as "LEVEL message". */
class LogRecorder : ILogger {
    val lines = ArrayList<String>()
    /**
     * The other overloads route here; a throwable is not kept.
     */
    override fun log(l: SentryLevel, m: String, vararg a: Any?) { lines += "$l " + m.format(*a) }
    override fun log(l: SentryLevel, m: String, t: Throwable?) = log(l, m)
    override fun log(l: SentryLevel, t: Throwable?, m: String, vararg a: Any?) = log(l, m, *a)
    override fun isEnabled(l: SentryLevel?) = true
}
