package viewtags

import android.view.View
import app.components.R
import platform.ReleaseListener

class ListenerHolder {
    @JvmField
    val listeners = ArrayList<ReleaseListener>()
}

object ViewTags {
    /** The release listeners kept in [view]'s tag, added on first use. */
    fun listenerHolder(view: View): ListenerHolder =
        view.getTag(R.id.pooling_listener_holder) as? ListenerHolder
            ?: ListenerHolder().also { view.setTag(R.id.pooling_listener_holder, it) }
}
