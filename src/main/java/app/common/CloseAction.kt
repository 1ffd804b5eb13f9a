package app.common

import app.channels.ChannelForwarder
import app.windowbackend.WindowBackend
import app.windowlayout.WindowLayoutTracker

/**
 * Unregisters [listener] from the tracker's backend when the channel closes.
 */
class CloseAction(val tracker: WindowLayoutTracker, val listener: ChannelForwarder, kind: Int) : () -> Unit {
    override fun invoke() {
        (tracker.backend as WindowBackend).removeLayoutListener(listener)
    }
}
