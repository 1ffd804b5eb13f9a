/*
 * Suspends until the scope's channel closes, then runs the given cleanup.
 */
package app.channelsupport

import app.channelscope.EmitterScope
import kotlinx.coroutines.channels.awaitClose

suspend fun awaitChannelClose(scope: EmitterScope, onClose: () -> Unit) = scope.awaitClose(onClose)
