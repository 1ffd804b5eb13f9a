package app.channel

import app.core2.MultiTypeDelegate

/** Handles a message arriving on a channel and answers it through [result]. */
interface MessageHandler {
    fun onMessage(message: Any?, result: MultiTypeDelegate)
}
