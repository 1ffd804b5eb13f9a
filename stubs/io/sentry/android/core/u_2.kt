// Stand-in for Sentry Android's logcat adapter (sentry-android-core, shrunk to u_2 and also named
// SentryLogcatAdapter): writes to android.util.Log; an error with its cause also leaves a Sentry breadcrumb.
package io.sentry.android.core

import android.util.Log
import io.sentry.Sentry

object u_2 {
    /** Logs [msg] at error level. */
    @JvmStatic
    fun l(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /** Logs [msg] at debug level. */
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    /** Logs [msg] and [throwable] at error level, after a breadcrumb of [msg]. */
    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable?): Int {
        Sentry.addBreadcrumb(msg, "Logcat")
        return Log.e(tag, msg, throwable)
    }

    /** Logs [msg] and [throwable] at warning level. */
    @JvmStatic
    fun m(tag: String, msg: String, throwable: Throwable?) {
        Log.w(tag, msg, throwable)
    }
}
