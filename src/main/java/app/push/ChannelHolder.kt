package app.push

import app.channel.DartChannel
import app.channel.ResultCallback

/**
 * The push plugin's state: the channel push events go to Dart on, and the Dart calls waiting for
 * the answer to a push activation or deactivation.
 */
class ChannelHolder(@JvmField var resultHandler: DartChannel?) {
    @JvmField
    var resultForActivate: ResultCallback? = null

    @JvmField
    var resultForDeactivate: ResultCallback? = null
}
