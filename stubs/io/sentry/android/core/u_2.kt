// Stand-in for the shrunk logcat wrapper the Android SDK code logs through: e error, m warning,
// l debug, each to android.util.Log.
package io.sentry.android.core

import android.util.Log

object u_2 {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun m(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun l(tag: String, message: String) {
        Log.d(tag, message)
    }
}
