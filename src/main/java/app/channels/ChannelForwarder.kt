package app.channels

import app.channelscope.EmitterScope
import app.windowlayout.WindowLayoutInfo
import java.util.function.Consumer

/**
 * Forwards each layout update into [scope]'s channel.
 */
class ChannelForwarder(val scope: EmitterScope, kind: Int) : Consumer<WindowLayoutInfo> {
    override fun accept(value: WindowLayoutInfo) {
        scope.trySend(value)
    }
}
