/*
 * A single shared logger, reached through get(), whose debug call writes to Android's debug log.
 */
package app.worklog

import android.util.Log

/** The background work scheduler's log. */
class WorkLogger private constructor() {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = WorkLogger()

        @JvmStatic
        fun get(): WorkLogger = instance
    }
}
