// Stand-in for Sentry Android's Logcat adapter (not on Maven Central): logs to Logcat and leaves a Sentry breadcrumb.
package io.sentry.android.core

import android.util.Log
import io.sentry.Sentry

object SentryLogcatAdapter {
    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable?): Int {
        Sentry.addBreadcrumb(msg, "Logcat")
        return Log.e(tag, msg, tr)
    }
}
