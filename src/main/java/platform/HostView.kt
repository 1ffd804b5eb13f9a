package platform

import android.content.Context
import android.view.View

/** The view that hosts composed content. */
open class HostView(context: Context) : View(context)

interface AttachListener : View.OnAttachStateChangeListener

/** Told when a pooled view is released for good. */
fun interface ReleaseListener {
    fun onRelease()
}

/** Opens links with [context]. */
class UriOpener(@JvmField val context: Context)
