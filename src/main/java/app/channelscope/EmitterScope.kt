/*
 * Names the producer scope that emits window layout updates into a channel.
 */
package app.channelscope

import app.windowlayout.WindowLayoutInfo
import kotlinx.coroutines.channels.ProducerScope

typealias EmitterScope = ProducerScope<WindowLayoutInfo>
