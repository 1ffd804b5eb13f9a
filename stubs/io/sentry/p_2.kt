// Stand-in for a Sentry Android SDK task (kind 22) that handles a broadcast off the main thread;
// the SDK's own handling is not part of this project.
package io.sentry

import android.content.Context

class p_2(@JvmField val a: Any?, @JvmField val b: Context, @JvmField val c: Int) : Runnable {
    override fun run() {}
}
