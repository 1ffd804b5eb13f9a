// Stand-in for a Sentry Android SDK task (kind 22) that handles a broadcast off the main thread: it leaves a
// breadcrumb through Sentry's API naming the receiver [a] (the broadcast's intent is not handed to it).
package io.sentry

import android.content.Context

class p_2(@JvmField val a: Any?, @JvmField val b: Context, @JvmField val c: Int) : Runnable {
    override fun run() {
        Sentry.addBreadcrumb("Broadcast received by ${a?.javaClass?.name}", "device.event")
    }
}
