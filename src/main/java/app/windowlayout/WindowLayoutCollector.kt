package app.windowlayout

import android.app.Activity
import app.channels.ChannelForwarder
import app.channelscope.EmitterScope
import app.channelsupport.awaitChannelClose
import app.common.CloseAction
import app.executors.TaskExecutor
import app.windowbackend.WindowBackend

/**
 * Registers a layout listener for [activity] that forwards into [scope], then suspends until the channel closes.
 */
suspend fun windowLayoutCollector(scope: EmitterScope, provider: WindowLayoutTracker, activity: Activity) {
    // The adapter is created before registration so the same instance can be handed both to the
    // backend and to the close action.
    val adapter = ChannelForwarder(scope, 1)
    val backend = provider.backend as WindowBackend
    backend.addLayoutListener(activity, TaskExecutor(0), adapter)
    // Suspends only after the listener is registered, so no layout update is missed before waiting
    // starts.
    awaitChannelClose(scope, CloseAction(provider, adapter, 25))
}
