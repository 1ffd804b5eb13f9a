package app.channel

/** Takes the decoded answer to a message sent on a channel. */
interface ReplyHandler {
    fun handleMessage(message: Any?)
}
