// Stand-in for Sentry Android's logcat adapter: writes to Android's log.
package io.sentry.android.core

import android.util.Log

object u_2 {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun m(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
