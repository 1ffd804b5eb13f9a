// Stand-in for Sentry Android's first-draw listener (sentry-android-core, shrunk name): runs its
// callback once, after the view's first draw, and removes itself.
package io.sentry.android.core.internal.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

class f_2(private val view: View, private val onDraw: Runnable) : ViewTreeObserver.OnDrawListener {
    private var drawn = false

    override fun onDraw() {
        if (drawn) return
        drawn = true
        // A listener may not remove itself while the draw is being dispatched
        Handler(Looper.getMainLooper()).post {
            view.viewTreeObserver.removeOnDrawListener(this)
            onDraw.run()
        }
    }
}
