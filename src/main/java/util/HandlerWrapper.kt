package util

import android.os.Handler
import android.os.Message

/** A handler and the messages sent through it. */
class HandlerWrapper(@JvmField val handler: Handler) {
    class Pending {
        @JvmField
        var message: Message? = null

        fun send() {
            message!!.sendToTarget()
            message = null
        }
    }

    companion object {
        @JvmStatic
        fun obtain() = Pending()
    }
}
