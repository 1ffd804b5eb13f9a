package app.core2

import app.channel.ReplyHandler
import app.messaging.Messenger

/**
 * A named channel of encoded messages over a [Messenger] (Flutter's basic message channel): [send]
 * encodes the message with [codec] and gives the decoded answer to the reply handler. The host's
 * [taskQueue] and the merged-class [kind] are kept as given.
 */
class MessageChannel(
    @JvmField val messenger: Messenger,
    @JvmField val name: String,
    @JvmField val codec: StandardCodec,
    @JvmField val taskQueue: Any?,
    @JvmField val kind: Int,
) {
    fun send(message: Any?, callback: ReplyHandler?) {
        messenger.send(
            name,
            codec.encodeMessage(message),
            callback?.let { N8.g_2 { reply -> it.handleMessage(codec.decodeMessage(reply)) } },
        )
    }
}
