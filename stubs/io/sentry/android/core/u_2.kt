// Stand-in for Sentry Android's obfuscated logcat adapter (sentry-android-core): writes to android.util.Log.
package io.sentry.android.core

import android.util.Log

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

    /** Logs [msg] and [throwable] at error level. */
    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    /** Logs [msg] and [throwable] at warning level. */
    @JvmStatic
    fun m(tag: String, msg: String, throwable: Throwable?) {
        Log.w(tag, msg, throwable)
    }
}
